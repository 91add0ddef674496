package com.dalsara.commerce.businessobjects.product;

import com.dalsara.commerce.businessobjects.core.ShopData;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads the shop's manufacturers, as label and value pairs for drop-downs.
 */
public class ManufacturerProcessor {

	public Collection loadAllManufacturers() {
		return new ArrayList(ShopData.manufacturers);
	}
}
