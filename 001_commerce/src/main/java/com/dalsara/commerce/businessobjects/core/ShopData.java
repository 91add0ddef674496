/*
 * Holds the shop's attributes, products, categories, manufacturers and discounts in static lists,
 * filled once when the class loads. Processors search and change these lists, and they lock on the
 * list they touch.
 */
package com.dalsara.commerce.businessobjects.core;

import com.dalsara.commerce.businessobjects.order.OrderDiscount;
import com.dalsara.commerce.businessobjects.product.Attribute;
import com.dalsara.commerce.businessobjects.product.Product;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.util.LabelValueBean;

/**
 * The shop's records, kept in memory while it runs and seeded from <code>shop-data.txt</code>
 * on the class path. Each line of the file is a record type followed by
 * <code>|property=value</code> pairs.
 */
public class ShopData {

	/**
	 * These lists are shared and mutable, so callers that read or change a list synchronize on it.
	 */
	public static final List attributes = new ArrayList();
	public static final List products = new ArrayList();
	public static final List categories = new ArrayList();
	public static final List manufacturers = new ArrayList();
	public static final List discounts = new ArrayList();

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ShopData.class.getResourceAsStream("/shop-data.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				// Example: "product|code=A1|price=9.5" splits into the type "product" and the
				// pairs that give {code=A1, price=9.5}.
				String[] fields = line.split("\\|");
				Map values = new HashMap();
				for (int i = 1; i < fields.length; i++) {
					// Each pair is split at its first '=', so a value may itself contain '='; a
					// pair with no '=' throws and stops the whole load.
					values.put(fields[i].substring(0, fields[i].indexOf('=')), fields[i].substring(fields[i].indexOf('=') + 1));
				}
				Object record;
				List list;
				if (fields[0].equals("attribute")) {
					record = new Attribute();
					list = attributes;
				} else if (fields[0].equals("product")) {
					record = new Product();
					list = products;
				} else if (fields[0].equals("discount")) {
					record = new OrderDiscount();
					list = discounts;
				} else {
					record = new LabelValueBean();
					// Any type other than the three above and "category" goes into manufacturers.
					list = fields[0].equals("category") ? categories : manufacturers;
				}
				// BeanUtils converts the text values to each setter's type, such as Product's
				// double price.
				BeanUtils.populate(record, values);
				list.add(record);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read shop-data.txt", e);
		}
	}

	/**
	 * Returns the product with the code, or null.
	 */
	public static Product findProductByCode(String code) {
		// The code is matched exactly and case-sensitively, and it must not be null.
		synchronized (products) {
			for (Object o : products) {
				if (code.equals(((Product) o).getCode())) {
					return (Product) o;
				}
			}
		}
		return null;
	}
}
