package com.dalsara.commerce.businessobjects.order;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A customer's order: its items and discounts, the addresses, the shipping and payment
 * methods and the totals. The subtotal, discount and total are worked out from the items,
 * discounts, shipping cost and tax.
 */
public class Order implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private List items = new ArrayList();
	private Collection orderDiscounts = new ArrayList();
	private String email;
	private String billingName;
	private String billingAddress;
	private String shippingName;
	private String shippingAddress;
	private String shippingMethod;
	private double shippingCost;
	private String paymentMethod;
	private double tax;
	private String orderNumber;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public Collection getOrderDiscounts() {
		return orderDiscounts;
	}

	public void setOrderDiscounts(Collection orderDiscounts) {
		this.orderDiscounts = orderDiscounts;
	}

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

	public double getShippingCost() {
		return shippingCost;
	}

	public void setShippingCost(double shippingCost) {
		this.shippingCost = shippingCost;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * The sum of each item's price times its quantity.
	 */
	public double getSubtotal() {
		double subtotal = 0;
		for (Iterator i = items.iterator(); i.hasNext();) {
			OrderItem item = (OrderItem) i.next();
			subtotal += item.getPrice() * item.getQuantity();
		}
		return round(subtotal);
	}

	/**
	 * The sum of the discounts' rewards.
	 */
	public double getDiscount() {
		double discount = 0;
		for (Iterator i = orderDiscounts.iterator(); i.hasNext();) {
			discount += ((OrderDiscount) i.next()).getReward().doubleValue();
		}
		return round(discount);
	}

	/**
	 * Subtotal less discounts, plus shipping and tax; never below 0.
	 */
	public double getTotal() {
		return Math.max(0, round(getSubtotal() - getDiscount() + shippingCost + tax));
	}

	/**
	 * Sets the tax to taxRate percent of the subtotal less discounts.
	 */
	public void calculateTax(double taxRate) {
		tax = round(Math.max(0, getSubtotal() - getDiscount()) * taxRate / 100);
	}

	/**
	 * Rounds an amount to cents.
	 */
	public static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}
}
