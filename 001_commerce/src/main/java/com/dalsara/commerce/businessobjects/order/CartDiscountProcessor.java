package com.dalsara.commerce.businessobjects.order;

import com.dalsara.commerce.businessobjects.core.Settings;
import com.dalsara.commerce.businessobjects.core.ShopData;
import com.dalsara.commerce.businessobjects.customer.User;

import java.util.Iterator;
import java.util.Map;

/**
 * Puts the coupons and gift certificates that the user entered onto the user's order.
 */
public class CartDiscountProcessor {

	/**
	 * Replaces the order's discounts with one for each of the user's entered coupon codes that
	 * the shop knows, matched ignoring case, and works out the tax again.
	 */
	public void processCouponCode(Map parameters) {
		User user = (User) parameters.get("user");
		Order order = user.getOrder();
		if (order == null) {
			return;
		}
		order.getOrderDiscounts().clear();
		for (Iterator codes = user.getEnteredCouponCodes().iterator(); codes.hasNext();) {
			String code = (String) codes.next();
			for (Iterator i = ShopData.discounts.iterator(); i.hasNext();) {
				OrderDiscount discount = (OrderDiscount) i.next();
				if (discount.getCouponCode().equalsIgnoreCase(code) && !order.getOrderDiscounts().contains(discount)) {
					order.getOrderDiscounts().add(discount);
				}
			}
		}
		order.calculateTax(Double.parseDouble(new Settings().getValue("taxRate")));
	}
}
