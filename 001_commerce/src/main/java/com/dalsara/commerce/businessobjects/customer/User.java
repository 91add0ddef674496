package com.dalsara.commerce.businessobjects.customer;

import com.dalsara.commerce.businessobjects.order.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shop's visitor, kept in the session: the current order, the coupon codes entered and the locale.
 */
public class User implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Order order;
	private List enteredCouponCodes = new ArrayList();
	private Locale locale;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public List getEnteredCouponCodes() {
		return enteredCouponCodes;
	}

	public void setEnteredCouponCodes(List enteredCouponCodes) {
		this.enteredCouponCodes = enteredCouponCodes;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
