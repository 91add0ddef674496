/*
 * Handles entry to the payment step of checkout. execute builds a fresh BaseForm from the mapping
 * and request instead of using the submitted form. Under the session lock it clears the stored
 * validated payment form and payment processor. It then asks an ActionUtils object which checkout
 * screen the store uses, and either forwards to that screen or continues with
 * processCheckoutPayment from the parent class.
 */
package com.dalsara.commerce.customer.order;

import com.dalsara.commerce.customer.core.ActionUtils;
import com.dalsara.commerce.customer.core.BaseForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckoutPaymentAction extends CheckoutPaymentFormAction {

	/**
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(CheckoutPaymentAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isInfoEnabled()) {
			log.info("Starting action.");
		}
		// Protect against stale form data
		BaseForm baseForm = new BaseForm();
		baseForm.setServlet(getServlet());
		baseForm.initializeProperties(mapping, request);

		// Requests of the same session that also lock this session object run one at a time
		// through the clearing and processing below.
		synchronized (baseForm.getRequest().getSession()) {
			baseForm.getRequest().getSession()
					.setAttribute("validatedPaymentForm", null);
			baseForm.getRequest().getSession()
					.setAttribute("paymentProcessor", null);

			// find out before anything whether this store is one page only or
			// not
			ActionUtils actionUtils = (ActionUtils) baseForm
					.getBusinessObjectFactory().createUtilsObject(
							"actionUtilsImplementer");
			String checkoutScreen = actionUtils.findCheckoutScreen(baseForm);

			// Only the payment page and the one-page Ajax checkout are handled here; a result such
			// as checkoutShipping forwards straight to the forward of that name.
			if (!checkoutScreen.equals("checkoutPayment")
					&& !checkoutScreen.equals("checkoutAjaxOnePage")) {
				return baseForm.getMapping().findForward(checkoutScreen);
			}

			return processCheckoutPayment(baseForm);

		}
	}
}
