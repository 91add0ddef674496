package com.dalsara.commerce.businessobjects.product;

import com.dalsara.commerce.businessobjects.core.ShopData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds, saves and loads the shop's <code>Attribute</code> records.
 */
public class AttributeProcessor {

	/**
	 * Commons Logging instance.
	 */
	static Log log = LogFactory.getLog(AttributeProcessor.class);

	/**
	 * Stores a new attribute with the next id. Returns resultCode "0" and the newRecord, or
	 * resultCode "1", the duplicateField and the existingRecord when another attribute has the code.
	 */
	public Map addAttribute(Map parameters) throws Exception {
		synchronized (ShopData.attributes) {
			Map results = checkDuplicate(parameters, null);
			if (results.get("existingRecord") != null) {
				return results;
			}
			int nextID = 0;
			for (Iterator i = ShopData.attributes.iterator(); i.hasNext();) {
				nextID = Math.max(nextID, Integer.parseInt(((Attribute) i.next()).getAttributeID()));
			}
			Attribute attribute = new Attribute();
			BeanUtils.populate(attribute, parameters);
			attribute.setAttributeID(String.valueOf(nextID + 1));
			ShopData.attributes.add(attribute);
			if (log.isDebugEnabled()) { log.debug("Added attribute " + attribute.getAttributeID()); }
			results.put("newRecord", attribute);
			return results;
		}
	}

	/**
	 * Saves the changes to the attribute with the parameters' attributeID, with the same
	 * duplicate rule as <code>addAttribute</code>; resultCode "2" when there is no such attribute.
	 */
	public Map editAttribute(Map parameters) throws Exception {
		synchronized (ShopData.attributes) {
			Attribute attribute = loadAttributeFromID(parameters);
			if (attribute == null) {
				Map results = new HashMap();
				results.put("resultCode", "2");
				return results;
			}
			Map results = checkDuplicate(parameters, attribute);
			if (results.get("existingRecord") == null) {
				BeanUtils.populate(attribute, parameters);
			}
			return results;
		}
	}

	/**
	 * Returns the attribute with the parameters' attributeID, or null.
	 */
	public Attribute loadAttributeFromID(Map parameters) {
		synchronized (ShopData.attributes) {
			for (Iterator i = ShopData.attributes.iterator(); i.hasNext();) {
				Attribute attribute = (Attribute) i.next();
				if (attribute.getAttributeID().equals(parameters.get("attributeID"))) {
					return attribute;
				}
			}
		}
		return null;
	}

	private Map checkDuplicate(Map parameters, Attribute self) {
		Map results = new HashMap();
		results.put("resultCode", "0");
		for (Iterator i = ShopData.attributes.iterator(); i.hasNext();) {
			Attribute other = (Attribute) i.next();
			if (other != self && other.getAttributeCode().equalsIgnoreCase((String) parameters.get("attributeCode"))) {
				results.put("resultCode", "1");
				results.put("duplicateField", "code");
				results.put("existingRecord", other);
			}
		}
		return results;
	}
}
