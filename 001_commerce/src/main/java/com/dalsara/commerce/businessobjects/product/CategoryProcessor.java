package com.dalsara.commerce.businessobjects.product;

import com.dalsara.commerce.businessobjects.core.ShopData;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads the shop's categories, as label and value pairs for drop-downs.
 */
public class CategoryProcessor {

	public Collection loadAllCategories() {
		return new ArrayList(ShopData.categories);
	}
}
