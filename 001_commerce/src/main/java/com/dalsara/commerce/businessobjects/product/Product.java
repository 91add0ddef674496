/*
 * Holds one catalogue product as a plain bean. The shop-data file, the admin edit form and the
 * cart all read or write it through its properties.
 */
package com.dalsara.commerce.businessobjects.product;

/**
 * A product of the catalogue.
 */
public class Product implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String productID;
	/**
	 * findProductByCode looks products up by this field with an exact match, and it is copied onto
	 * order items.
	 */
	private String code;
	private String name;
	private String seoCode;
	/**
	 * Copied into an OrderItem when the product is added to the cart, so a later price change
	 * leaves existing cart items as they were.
	 */
	private double price;
	/**
	 * A whole number. BeanUtils converts text such as "12" when populating, and converts it back
	 * to text for the edit form.
	 */
	private int inventory;
	private String category;
	private String manufacturer;
	private String smallImage;
	private String mediumImage;
	private String largeImage;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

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

	public String getSeoCode() {
		return seoCode;
	}

	public void setSeoCode(String seoCode) {
		this.seoCode = seoCode;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getMediumImage() {
		return mediumImage;
	}

	public void setMediumImage(String mediumImage) {
		this.mediumImage = mediumImage;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}
}
