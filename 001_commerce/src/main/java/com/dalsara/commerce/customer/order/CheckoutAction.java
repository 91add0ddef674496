package com.dalsara.commerce.customer.order;

import com.dalsara.commerce.businessobjects.core.ShopData;
import com.dalsara.commerce.businessobjects.order.CartDiscountProcessor;
import com.dalsara.commerce.businessobjects.order.Order;
import com.dalsara.commerce.businessobjects.order.OrderItem;
import com.dalsara.commerce.businessobjects.product.Product;
import com.dalsara.commerce.customer.core.BaseAction;
import com.dalsara.commerce.customer.core.BaseForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.util.LabelValueBean;

/**
 * The checkout steps that the order form, coupon, shipping and payment actions share.
 */
public class CheckoutAction extends BaseAction {

	/**
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(CheckoutAction.class);

	private static final AtomicInteger lastOrderNumber = new AtomicInteger(1000);

	private static final String[] ADDRESS_FIELDS = {"email", "billingName", "billingAddress", "shippingName", "shippingAddress"};

	/**
	 * Fills the form's blank address fields from the user's current order.
	 */
	protected void prepareCheckoutAddressesForm(CheckoutComboShippingForm form) throws Exception {
		Order order = form.getUser().getOrder();
		for (int i = 0; order != null && i < ADDRESS_FIELDS.length; i++) {
			Object value = PropertyUtils.getProperty(form, ADDRESS_FIELDS[i]);
			if (value == null || value.toString().trim().length() == 0) {
				PropertyUtils.setProperty(form, ADDRESS_FIELDS[i], PropertyUtils.getProperty(order, ADDRESS_FIELDS[i]));
			}
		}
	}

	/**
	 * Puts the shipping methods of the settings, labelled with their cost, into the session for
	 * the checkout pages, which the coupon action also shows.
	 */
	protected void prepareCheckoutShippingForm(BaseForm form) {
		List shippingMethods = new ArrayList();
		String[] methods = form.getSettings().getValue("shippingMethods").split(",");
		for (int i = 0; i < methods.length; i++) {
			shippingMethods.add(new LabelValueBean(methods[i] + " (" + form.getSettings().getValue("shippingCost." + methods[i]) + ")", methods[i]));
		}
		form.getRequest().getSession().setAttribute("shippingMethods", shippingMethods);
	}

	/**
	 * Puts the payment methods of the settings into the session for the checkout pages.
	 */
	protected void preparePaymentForms(BaseForm form) {
		form.getRequest().getSession().setAttribute("paymentMethods", paymentMethods(form));
	}

	private List paymentMethods(BaseForm form) {
		return Arrays.asList(form.getSettings().getValue("paymentMethods").split(","));
	}

	/**
	 * Lowers each quantity above its product's inventory and applies the entered coupons again.
	 * The resultCode is "1" when a quantity was lowered, "2" when no item is left, else "0".
	 */
	protected Map processInventoryDiscountCheck(BaseForm form) throws Exception {
		Order order = form.getUser().getOrder();
		boolean adjusted = false;
		synchronized (ShopData.products) {
			for (Iterator i = order.getItems().iterator(); i.hasNext();) {
				OrderItem item = (OrderItem) i.next();
				Product product = ShopData.findProductByCode(item.getCode());
				int inStock = product == null ? 0 : product.getInventory();
				if (item.getQuantity() > inStock) {
					adjusted = true;
					String change = item.getName() + " is out of stock and was removed from the order.";
					if (inStock > 0) {
						item.setQuantity(inStock);
						change = "Only " + inStock + " of " + item.getName() + " are in stock: the quantity was lowered.";
					} else {
						i.remove();
					}
					form.getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.detail", change));
				}
			}
		}
		CartDiscountProcessor discountProcessor = (CartDiscountProcessor) form.getBusinessObjectFactory().createObject("cartDiscountProcessorImplementer");
		discountProcessor.processCouponCode(PropertyUtils.describe(form));
		saveErrors(form.getRequest(), form.getErrors());
		Map results = new HashMap();
		results.put("resultCode", order.getItems().isEmpty() ? "2" : adjusted ? "1" : "0");
		return results;
	}

	/**
	 * Puts the shipping method of the request parameter shippingMethod, with its cost from the
	 * settings, onto the order; resultCode "1" and an error when there is no such method.
	 */
	protected Map processShipping(BaseForm form) {
		Map results = new HashMap();
		String method = form.getRequest().getParameter("shippingMethod");
		String cost = method == null ? null : form.getSettings().getValue("shippingCost." + method);
		if (cost == null) {
			form.getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.required", "Shipping method"));
			saveErrors(form.getRequest(), form.getErrors());
			results.put("resultCode", "1");
			return results;
		}
		form.getUser().getOrder().setShippingMethod(method);
		form.getUser().getOrder().setShippingCost(Double.parseDouble(cost));
		results.put("resultCode", "0");
		return results;
	}

	/**
	 * Sets the order's tax to taxRate percent of the subtotal less discounts.
	 */
	protected Map processTax(BaseForm form) {
		form.getUser().getOrder().calculateTax(Double.parseDouble(form.getSettings().getValue("taxRate")));
		Map results = new HashMap();
		results.put("resultCode", "0");
		return results;
	}

	/**
	 * The shipping step: shipping, then tax; "success" leads to the payment step.
	 */
	protected ActionForward processCheckoutShipping(BaseForm form) {
		if (processShipping(form).get("resultCode").equals("0") && processTax(form).get("resultCode").equals("0")) {
			form.getRequest().getSession().setAttribute("shippingAndTaxesProcessed", "true");
			return form.getMapping().findForward("success");
		}
		return form.getMapping().findForward("failure");
	}

	/**
	 * The payment step: records the payment method of the request parameter paymentMethod, which
	 * must be one of the settings' paymentMethods, and completes the order.
	 */
	protected ActionForward processCheckoutPayment(BaseForm form) {
		String method = form.getRequest().getParameter("paymentMethod");
		if (method == null || !paymentMethods(form).contains(method)) {
			form.getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.required", "Payment method"));
			saveErrors(form.getRequest(), form.getErrors());
			return form.getMapping().findForward("failure");
		}
		form.getUser().getOrder().setPaymentMethod(method);
		processOrderComplete(form);
		return form.getMapping().findForward("success");
	}

	/**
	 * Gives the order a number, takes its quantities off the inventory when trackInventory is 1,
	 * puts the order into the request for the receipt (as "completedOrder": Struts keeps the
	 * "order" message bundle under "order") and clears the user's cart.
	 */
	protected void processOrderComplete(BaseForm form) {
		Order order = form.getUser().getOrder();
		order.setOrderNumber(String.valueOf(lastOrderNumber.incrementAndGet()));
		if ("1".equals(form.getSettings().getValue("trackInventory"))) {
			synchronized (ShopData.products) {
				for (Iterator i = order.getItems().iterator(); i.hasNext();) {
					OrderItem item = (OrderItem) i.next();
					Product product = ShopData.findProductByCode(item.getCode());
					if (product != null) {
						product.setInventory(product.getInventory() - item.getQuantity());
					}
				}
			}
		}
		if (log.isInfoEnabled()) { log.info("Order " + order.getOrderNumber() + " completed."); }
		form.getRequest().setAttribute("completedOrder", order);
		form.getUser().setOrder(null);
	}
}
