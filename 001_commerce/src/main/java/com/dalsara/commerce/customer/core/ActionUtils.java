package com.dalsara.commerce.customer.core;

import com.dalsara.commerce.businessobjects.order.Order;

import java.util.Collection;
import java.util.Iterator;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Helpers that the actions share.
 */
public class ActionUtils {

	/**
	 * Makes a code from a name: lower case, each run of characters other than letters and
	 * digits becomes one "-", none at either end. "Blue T-Shirt (XL)" gives "blue-t-shirt-xl".
	 */
	public String generateCodeFromName(String name) {
		return name.toLowerCase().replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-|-$", "");
	}

	/**
	 * Returns the base name of an uploaded file, without any client path, with characters
	 * other than letters, digits, '.', '-' and '_' replaced by '_'.
	 */
	public String makeFilenameNice(String fileName) {
		String baseName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		return baseName.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * Adds each text from the business layer to the messages as messages.detail.
	 */
	public void processApplicationMessages(ActionErrors errors, ActionMessages messages, Collection applicationMessages) {
		if (applicationMessages == null) {
			return;
		}
		for (Iterator i = applicationMessages.iterator(); i.hasNext();) {
			messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("messages.detail", i.next()));
		}
	}

	/**
	 * Names the checkout screen that is due: "checkoutAjaxOnePage" when the one-page checkout is
	 * on; "orderForm" while the user has no order, no item or no billing address;
	 * "checkoutShipping" until shipping and taxes are processed; else "checkoutPayment".
	 */
	public String findCheckoutScreen(BaseForm form) {
		if ("1".equals(form.getSettings().getValue("checkoutOnePage"))) {
			return "checkoutAjaxOnePage";
		}
		Order order = form.getUser().getOrder();
		if (order == null || order.getItems().isEmpty() || order.getBillingAddress() == null
				|| order.getBillingAddress().trim().length() == 0) {
			return "orderForm";
		}
		if (!"true".equals(form.getRequest().getSession().getAttribute("shippingAndTaxesProcessed"))) {
			return "checkoutShipping";
		}
		return "checkoutPayment";
	}
}
