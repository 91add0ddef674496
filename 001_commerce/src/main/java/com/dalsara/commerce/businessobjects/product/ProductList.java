/*
 * Holds a list of products for display, with the page size and the list type.
 */
package com.dalsara.commerce.businessobjects.product;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of products to show, filled by <code>ProductProcessor.getProductList</code>. Type 1 is the order form's list.
 */
public class ProductList implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * How many products a page shows; nothing here limits the collection to that number.
	 */
	private int itemsPerPage;
	private int productListType;
	/**
	 * Starts empty, so it is not null until the setter replaces it.
	 */
	private Collection products = new ArrayList();

	public int getItemsPerPage() {
		return itemsPerPage;
	}

	public void setItemsPerPage(int itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	public int getProductListType() {
		return productListType;
	}

	public void setProductListType(int productListType) {
		this.productListType = productListType;
	}

	public Collection getProducts() {
		return products;
	}

	public void setProducts(Collection products) {
		this.products = products;
	}
}
