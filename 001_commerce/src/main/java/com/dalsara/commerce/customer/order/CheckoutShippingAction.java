/*
 * Handles entry to the shipping step of checkout. execute binds the submitted form, cast to
 * BaseForm, to the servlet, mapping and request. Under the session lock it marks shipping and
 * taxes as unprocessed and then decides the screen. Stores whose checkout screen is neither the
 * shipping page nor the one-page Ajax page are forwarded to that screen; the rest continue with
 * processCheckoutShipping in the parent class.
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

/**
 * CheckoutShipping handles the shipping step of checkout.
 */
public class CheckoutShippingAction extends CheckoutAction {
	// ------------------------------------------------------ Instance Variables

	/*
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(CheckoutShippingAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		if (log.isInfoEnabled()) {
			log.info("Starting action.");
		}

		BaseForm baseForm = (BaseForm) form;
		baseForm.setServlet(getServlet());
		baseForm.initializeProperties(mapping, request);

		synchronized (baseForm.getRequest().getSession()) {
			// Reset on every entry to this step, so later steps do not treat earlier shipping and
			// tax results as current; OrderProcessAction sets it to "true" once both succeed.
			baseForm.getRequest().getSession()
					.setAttribute("shippingAndTaxesProcessed", "false");

			// find out before anything whether this store is one page only or
			// not
			ActionUtils actionUtils = (ActionUtils) baseForm
					.getBusinessObjectFactory().createUtilsObject(
							"actionUtilsImplementer");
			String checkoutScreen = actionUtils.findCheckoutScreen(baseForm);

			if (!checkoutScreen.equals("checkoutShipping")
					&& !checkoutScreen.equals("checkoutAjaxOnePage")) {
				return baseForm.getMapping().findForward(checkoutScreen);
			}

			return processCheckoutShipping(baseForm);

		}
	}
}
