package com.dalsara.commerce.businessobjects.product;

import com.dalsara.commerce.businessobjects.core.ShopData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Saves and loads the shop's <code>Product</code> records and fills product lists.
 */
public class ProductProcessor {

	/**
	 * Saves the parameters onto the product with their productID, or onto a new product with the
	 * next free ID when there is no productID. Returns resultCode "0" and the productID, or
	 * resultCode "1", the duplicateField ("code" or "seoCode") and the existingRecord when another
	 * product holds the code or seoCode, or "2" when there is no such product.
	 */
	public Map editProduct(Map parameters) throws Exception {
		Map results = new HashMap();
		synchronized (ShopData.products) {
			Product product = loadProductFromID(parameters);
			if (product == null && parameters.get("productID") == null) {
				int nextID = 0;
				for (Iterator i = ShopData.products.iterator(); i.hasNext();) {
					nextID = Math.max(nextID, Integer.parseInt(((Product) i.next()).getProductID()));
				}
				product = new Product();
				parameters.put("productID", String.valueOf(nextID + 1));
			}
			if (product == null) {
				results.put("resultCode", "2");
				return results;
			}
			for (Iterator i = ShopData.products.iterator(); i.hasNext();) {
				Product other = (Product) i.next();
				if (other == product) {
					continue;
				}
				String duplicateField = null;
				if (other.getCode() != null && other.getCode().equalsIgnoreCase((String) parameters.get("code"))) {
					duplicateField = "code";
				} else if (other.getSeoCode() != null && other.getSeoCode().equalsIgnoreCase((String) parameters.get("seoCode"))) {
					duplicateField = "seoCode";
				}
				if (duplicateField != null) {
					results.put("resultCode", "1");
					results.put("duplicateField", duplicateField);
					results.put("existingRecord", other);
					return results;
				}
			}
			BeanUtils.populate(product, parameters);
			if (!ShopData.products.contains(product)) {
				ShopData.products.add(product);
			}
		}
		results.put("resultCode", "0");
		results.put("productID", parameters.get("productID"));
		return results;
	}

	/**
	 * Returns the product with the parameters' productID, or null.
	 */
	public Product loadProductFromID(Map parameters) {
		synchronized (ShopData.products) {
			for (Iterator i = ShopData.products.iterator(); i.hasNext();) {
				Product product = (Product) i.next();
				if (product.getProductID().equals(parameters.get("productID"))) {
					return product;
				}
			}
		}
		return null;
	}

	/**
	 * Fills the list with its products: for type 1, the order form's list, the first
	 * itemsPerPage products of the catalogue.
	 */
	public ProductList getProductList(ProductList productList) {
		synchronized (ShopData.products) {
			if (productList.getProductListType() == 1) {
				productList.setProducts(new ArrayList(ShopData.products.subList(0,
						Math.min(productList.getItemsPerPage(), ShopData.products.size()))));
			}
		}
		return productList;
	}
}
