package com.dalsara.commerce.businessobjects.order;

/**
 * An item of an order: a product's code, name and unit price, and a quantity.
 */
public class OrderItem implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private double price;
	private int quantity;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
