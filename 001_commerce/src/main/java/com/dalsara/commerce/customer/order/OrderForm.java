/*
 * Form bean for a single-page order form that adds posted product codes and quantities to the
 * fields of its parent form. validate runs the parent's validation first, then stops with a single
 * error when the store is in catalog mode, and otherwise adds required-field errors from
 * validateProducts. All errors collect in the collection returned by getErrors, which validate
 * returns.
 */
package com.dalsara.commerce.customer.order;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class OrderForm extends CheckoutComboShippingForm {
	/**
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(OrderForm.class);

	private static final long serialVersionUID = 3258410621086021938L;

	public String[] getOrderProductCodes() {
		return orderProductCodes;
	}

	public void setOrderProductCodes(String[] orderProductCodes) {
		this.orderProductCodes = orderProductCodes;
	}

	public String[] getOrderProductQuantities() {
		return orderProductQuantities;
	}

	public void setOrderProductQuantities(String[] orderProductQuantities) {
		this.orderProductQuantities = orderProductQuantities;
	}

	/**
	 * Both arrays start empty rather than null, so when nothing was posted validateProducts sees
	 * zero products instead of failing.
	 */
	private String[] orderProductCodes = {};

	private String[] orderProductQuantities = {};
    
	// ------------------------------------------------------ Public Methods

	/**
	 * Validate the properties that have been set. This method is called for every request.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		if (log.isInfoEnabled()) {
			log.info("Starting validation.");
		}

		super.validate(mapping, request);

		try {
			String catalogMode = getSettings().getValue("catalogMode");
			// Catalog mode "1" returns at once with only that error added, skipping the product
			// checks; if the setting is missing, equals throws, the catch absorbs it and
			// validation goes on.
			if (catalogMode.equals("1")) {
				getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.catalogMode"));
				return getErrors();
			}
		} catch (Exception e) {
		}

		validateProducts();

		if (log.isDebugEnabled()) {
			log.debug("Finished validation.");
		}
		if (log.isInfoEnabled() && !getErrors().isEmpty()) {
			log.info("Validation error(s): " + getErrors().toString());
		}
		return getErrors();

	}

	public void validateProducts() {
		// When the helper does not confirm that the quantities are greater than 0, one required
		// error naming the localized quantity label is added.
		if (!formUtils().stringArrayValuesGreaterThan(getOrderProductQuantities(), 0)) {
			String message = getMessage("order", "orderForm.productQuantityRequired", null);
			getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.required", message));
		}

		// A null or empty code array adds a second, separate required error, so a blank form can
		// report both.
		if (getOrderProductCodes() == null || getOrderProductCodes().length == 0) {
			String message = getMessage("order", "orderForm.productRequired", null);
			getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.required", message));
		}
	}

}
