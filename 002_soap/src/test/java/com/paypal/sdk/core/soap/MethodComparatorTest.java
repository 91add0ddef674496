/*
 * Checks that MethodComparator orders reflected methods by name, ignoring case.
 */
package com.paypal.sdk.core.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

public class MethodComparatorTest {

	/**
	 * These public no-argument methods exist only to be looked up by reflection; Alpha and alpha
	 * differ only in case.
	 */
	public void beta() {
	}

	public void Alpha() {
	}

	public void alpha() {
	}

	@Test
	public void ordersMethodsByNameIgnoringCase() throws Exception {
		Method upper = getClass().getMethod("Alpha");
		Method lower = getClass().getMethod("alpha");
		Method beta = getClass().getMethod("beta");
		Method[] methods = {beta, upper};
		Arrays.sort(methods, new MethodComparator());
		assertEquals(Arrays.asList(upper, beta), Arrays.asList(methods));
		assertEquals(0, new MethodComparator().compare(upper, lower));
		assertTrue(new MethodComparator().compare(beta, lower) > 0);
	}
}
