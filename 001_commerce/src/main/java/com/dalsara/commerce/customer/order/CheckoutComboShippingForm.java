/*
 * Holds the combined checkout step's fields as bean properties and checks the required ones before
 * the action runs. Struts fills the properties from the request and then calls validate.
 * CheckoutAction.prepareCheckoutAddressesForm reads and writes email, billingName, billingAddress,
 * shippingName and shippingAddress by name through PropertyUtils, copying blank ones from the
 * user's order, so these property names must match the order's.
 */
package com.dalsara.commerce.customer.order;

import com.dalsara.commerce.customer.core.BaseForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * The combined checkout fields: the email, the billing and shipping names and addresses and the
 * shipping method. A blank shipping address means the billing one.
 */
public class CheckoutComboShippingForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	private String email = null;
	private String billingName = null;
	private String billingAddress = null;
	private String shippingName = null;
	private String shippingAddress = null;
	/**
	 * validate does not require this field; CheckoutAction.processShipping reads the
	 * shippingMethod request parameter itself and reports a missing or unknown method.
	 */
	private String shippingMethod = null;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBillingName() {
		return billingName;
	}

	public void setBillingName(String billingName) {
		this.billingName = billingName;
	}

	public String getBillingAddress() {
		return billingAddress;
	}

	public void setBillingAddress(String billingAddress) {
		this.billingAddress = billingAddress;
	}

	public String getShippingName() {
		return shippingName;
	}

	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}

	public String getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(String shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public String getShippingMethod() {
		return shippingMethod;
	}

	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

	/**
	 * Requires the email and the billing name and address.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Must run first: it binds the request, user and factory and replaces the errors with a
		// fresh ActionErrors, so messages from an earlier request are not returned again.
		initializeProperties(mapping, request);
		// Each row pairs a value with the label for errors.required; null or whitespace-only
		// values each add a message, so all three can be reported at once.
		String[][] required = {{email, "Email"}, {billingName, "Billing name"}, {billingAddress, "Billing address"}};
		for (int i = 0; i < required.length; i++) {
			if (required[i][0] == null || required[i][0].trim().length() == 0) {
				getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.required", required[i][1]));
			}
		}
		return getErrors();
	}
}
