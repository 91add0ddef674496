package com.dalsara.commerce.businessobjects.order;

import com.dalsara.commerce.businessobjects.core.ShopData;
import com.dalsara.commerce.businessobjects.customer.User;
import com.dalsara.commerce.businessobjects.product.Product;

import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Fills the user's cart (the current order) from the order form.
 */
public class CartProcessor {

	/**
	 * Gives the parameters' user an order when there is none and adds each product of
	 * orderProductCodes whose quantity in orderProductQuantities is above 0.
	 */
	public void processAddItems(Map parameters) {
		User user = (User) parameters.get("user");
		if (user.getOrder() == null) {
			user.setOrder(new Order());
		}
		String[] codes = (String[]) parameters.get("orderProductCodes");
		String[] quantities = (String[]) parameters.get("orderProductQuantities");
		for (int i = 0; i < codes.length && i < quantities.length; i++) {
			int quantity;
			try {
				quantity = Integer.parseInt(quantities[i].trim());
			} catch (NumberFormatException e) {
				continue;
			}
			Product product = ShopData.findProductByCode(codes[i]);
			if (quantity > 0 && product != null) {
				OrderItem item = new OrderItem();
				item.setCode(product.getCode());
				item.setName(product.getName());
				item.setPrice(product.getPrice());
				item.setQuantity(quantity);
				user.getOrder().getItems().add(item);
			}
		}
	}

	/**
	 * Stores the address fields on the user's order. A blank shipping address means the
	 * billing one.
	 */
	public void processCheckoutAddresses(Map parameters) throws Exception {
		Order order = ((User) parameters.get("user")).getOrder();
		String[] fields = {"email", "billingName", "billingAddress", "shippingName", "shippingAddress"};
		for (int i = 0; i < fields.length; i++) {
			PropertyUtils.setProperty(order, fields[i], parameters.get(fields[i]));
		}
		if (order.getShippingAddress() == null || order.getShippingAddress().trim().length() == 0) {
			order.setShippingName(order.getBillingName());
			order.setShippingAddress(order.getBillingAddress());
		}
	}
}
