package com.dalsara.commerce.customer.core;

/**
 * Checks on the values that forms receive.
 */
public class FormUtils {

	/**
	 * True when at least one of the values is a whole number greater than n. Blank and
	 * other entries are passed over.
	 */
	public boolean stringArrayValuesGreaterThan(String[] values, int n) {
		if (values == null) {
			return false;
		}
		for (int i = 0; i < values.length; i++) {
			try {
				if (Integer.parseInt(values[i].trim()) > n) {
					return true;
				}
			} catch (NumberFormatException e) {
				// not a whole number
			}
		}
		return false;
	}
}
