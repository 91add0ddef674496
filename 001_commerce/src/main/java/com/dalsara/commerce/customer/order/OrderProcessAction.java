/*
 * Runs a whole checkout from the order form in one request. It empties the user's order, adds the
 * posted items to the cart and processes addresses. Depending on store settings it then checks
 * inventory and discounts and computes shipping, and it always computes tax. Each step returns a
 * resultCode string that decides whether to go on or forward to a failure page, and all steps act
 * on the order held by the user. The session flag orderFormSubmitted, set once the order completes
 * or payment succeeds, stops the same session from submitting again.
 */
package com.dalsara.commerce.customer.order;

import com.dalsara.commerce.businessobjects.order.CartProcessor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class OrderProcessAction extends CheckoutAction {
	// ------------------------------------------------------ Instance Variables

	/**
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(OrderProcessAction.class);

	// ------------------------------------------------------ Public Methods

	/**
	 * Process the incoming order form submitted by the user.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isInfoEnabled()) {
			log.info("Starting action.");
		}
		OrderForm orderForm = (OrderForm) form;

		synchronized (orderForm.getRequest().getSession()) {
			// Once the flag exists, every later post in this session ends here with a
			// duplicate-submission error.
			if (orderForm.getRequest().getSession()
					.getAttribute("orderFormSubmitted") != null) {
				orderForm
						.getErrors()
						.add(ActionErrors.GLOBAL_MESSAGE,
								new ActionMessage(
										"errors.duplicateOrderSubmission"));
				this.saveErrors(orderForm.getRequest(), orderForm.getErrors());
				return orderForm.getMapping().findForward(
						"failureDuplicateSubmission");

			}
		
			// Protect against stale form data
			orderForm.getUser().setOrder(null);
			CartProcessor cartProcessor = (CartProcessor) orderForm.getBusinessObjectFactory().createObject("cartProcessorImplementer");
	
			// Add items to cart
			cartProcessor.processAddItems(PropertyUtils.describe(orderForm));
			if (log.isDebugEnabled()) {
				log.debug("Added items.");
			}
	
			// process addresses
	
			prepareCheckoutAddressesForm(orderForm);
			orderForm.initializeProperties(mapping, request);
	
			cartProcessor.processCheckoutAddresses(PropertyUtils.describe(orderForm));
	
			if (log.isDebugEnabled()) {
				log.debug("Processed addresses.");
			}
	
			// do check for inventory depletion and process discounts
			Map invDiscResults = null;
	
			// The setting must exist; any value other than "1" skips the inventory and discount
			// check.
			String trackInventory = orderForm.getSettings().getValue("trackInventory");
	
			/* do this if trackInventory set */
			if (trackInventory.equals("1")) {
	
				invDiscResults = processInventoryDiscountCheck(orderForm);
	
				// A resultCode of 0 continues; 1 means some items were adjusted and 2 that all
				// were removed for lack of stock, and each sends the customer to a page explaining
				// it.
				int resultCode = Integer.parseInt((String) invDiscResults.get("resultCode"));
	
				if (resultCode == 0) {
					if (log.isDebugEnabled()) {
						log.debug("Processed the inventory and discounting.");
					}
	
				} else {
					if (resultCode == 1) {
						if (log.isDebugEnabled()) {
							log.debug("Some order items adjusted - must inform");
						}
						return orderForm.getMapping().findForward("failureItemsAdjusted");
	
					} else if (resultCode == 2) {
						if (log.isDebugEnabled()) {
							log.debug("All order items removed due to inventory");
						}
						return orderForm.getMapping().findForward("failureAllItemsRemoved");
	
					}
				}
			}
	
			/* do shipping */
			String shippingRequired = orderForm.getSettings().getValue("shippingRequired");
			Map shipResults = null;
			// When shipping is required, any resultCode other than 0 from processShipping ends
			// with the generic failure forward.
			if (shippingRequired.equals("1")) {
				shipResults = processShipping(orderForm);
	
				int resultCode = Integer.parseInt((String) shipResults.get("resultCode"));
	
				if (resultCode == 0) {
					if (log.isDebugEnabled()) {
						log.debug("Processed the shipping.");
					}
	
				} else {
					if (log.isDebugEnabled()) {
						log.debug("Failed to process shipping.");
					}
					return orderForm.getMapping().findForward("failure");
				}
			}
	
			/* do tax */
			// Tax always runs, whether or not shipping is required.
			Map totalResults = processTax(orderForm);
	
			// Only a resultCode of 0 from processTax lets the checkout continue.
			int resultCode = Integer.parseInt((String) totalResults.get("resultCode"));
	
			if (resultCode == 0) {
				if (log.isDebugEnabled()) {
					log.debug("Processed the tax.");
				}
	
			} else {
				if (log.isDebugEnabled()) {
					log.debug("Failed to process tax.");
				}
				return orderForm.getMapping().findForward("failure");
			}
	
			// Reaching here means tax and, where required, shipping succeeded; CouponAction and
			// CheckoutShippingAction set the first flag back to "false".
			orderForm.getRequest().getSession().setAttribute("shippingAndTaxesProcessed", "true");
			orderForm.getRequest().getSession().setAttribute("declinedLoginBeforeCheckout", "true");
	
			String paymentRequired = orderForm.getSettings().getValue("paymentRequired");
			// Payment is taken only when it is required and money is due: a total of 0 with a
			// subtotal of 15 still goes to payment, while 0 for both goes straight to completion.
			if (paymentRequired.equals("1") && (orderForm.getUser().getOrder().getTotal() > 0 || orderForm.getUser().getOrder().getSubtotal() > 0)) {
				ActionForward af = processCheckoutPayment(orderForm);
				// The submitted flag is set only when the payment forward is named success, so any
				// other outcome lets the customer submit the form again.
				if (af.getName().equals("success")) {
					orderForm.getRequest().getSession().setAttribute("orderFormSubmitted", "true");
				}
				return af;
			} else {
				processOrderComplete(orderForm);
				orderForm.getRequest().getSession().setAttribute("orderFormSubmitted", "true");
				return orderForm.getMapping().findForward("success");
			}
		}
	}
}
