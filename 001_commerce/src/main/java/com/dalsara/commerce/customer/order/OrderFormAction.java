package com.dalsara.commerce.customer.order;

import com.dalsara.commerce.businessobjects.product.ProductList;
import com.dalsara.commerce.businessobjects.product.ProductProcessor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 *
 * This action will retrieve the list of ProductBeans
 * as well as setup the forms for an order.
 *
 */
public class OrderFormAction extends CheckoutAction {

	/**
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(OrderFormAction.class);

	/**
	 * Loads the order form product list and sets up
	 * the address, shipping, and payment forms.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("Starting action.");
		}

		OrderForm baseForm = (OrderForm) form;
		baseForm.setServlet(this.getServlet());
		baseForm.initializeProperties(mapping, request);

		ProductList productList = (ProductList) baseForm.getBusinessObjectFactory()
												.createObject("productListImplementer");

		// Get the number of items from the settings and convert it to an int.
		String itemsPerPage = baseForm.getSettings().getValue("orderFormProductCount");
		// A missing or non-numeric setting throws NumberFormatException out of execute.
		int productCount = Integer.parseInt(itemsPerPage);

		// Zero or a negative count is reported as an invalid setting and forwards to failure
		// without preparing the checkout forms.
		if(productCount > 0) {
			ProductProcessor productProcessor = (ProductProcessor) baseForm.getBusinessObjectFactory()
												.createObject("productProcessorImplementer");
			productList.setItemsPerPage(productCount);

			productList.setProductListType(1);

			// The returned list replaces the one that was configured.
			productList = productProcessor.getProductList(productList);

			request.setAttribute("productList", productList);
		} else {
			baseForm.getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
			"errors.invalid", "Order Form Product Count setting"));
	        saveErrors(baseForm.getRequest(), baseForm.getErrors());
			return mapping.findForward("failure");
		}

		baseForm.initializeProperties(mapping, request);

		prepareCheckoutAddressesForm(baseForm);
		prepareCheckoutShippingForm(baseForm);
		preparePaymentForms(baseForm);

		// The same form object serves the page as both the address form and the shipping form.
		baseForm.getRequest().setAttribute("addressForm", baseForm);
		baseForm.getRequest().setAttribute("shippingForm", baseForm);

		return mapping.findForward("success");

	}
}
