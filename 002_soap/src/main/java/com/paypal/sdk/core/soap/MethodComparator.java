package com.paypal.sdk.core.soap;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * 
 * Class to compare methods retrieved by Reflection.
 *
 */
public class MethodComparator implements Comparator, Serializable{

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object object1, Object object2) {
		// Orders by lowercased name, so names differing only in case compare equal; non-Method
		// arguments throw ClassCastException.
		return ((Method)object1).getName().toLowerCase().compareTo(((Method)object2).getName().toLowerCase());
	}

}
