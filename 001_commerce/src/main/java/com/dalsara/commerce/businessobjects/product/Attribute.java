/*
 * Holds one product attribute as plain bean properties, all text apart from its option collection,
 * so BeanUtils can populate it straight from the shop-data file or from request parameters.
 * AttributeProcessor adds, edits and finds these records through the shared attribute list.
 */
package com.dalsara.commerce.businessobjects.product;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A product attribute, such as a size or colour, with its options.
 */
public class Attribute implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Must be a whole number written as text. AttributeProcessor parses every id and gives a new
	 * attribute one more than the highest, and it matches ids as exact strings. Example: ids "3"
	 * and "7" give a new id of "8".
	 */
	private String attributeID;
	/**
	 * Compared ignoring case with the other attributes' codes to refuse duplicates, so each stored
	 * attribute needs a non-null code.
	 */
	private String attributeCode;
	private String attributeName;
	private String attributeDescription;
	/**
	 * Kept as text, like the type, amounts, weight and flags below; nothing in this class parses
	 * or checks them.
	 */
	private String attributeIsActive;
	private String attributeType;
	private String attributeUnitCost;
	private String attributeUnitPrice;
	private String attributeAltPrice;
	private String attributeWeight;
	private String attributeSmallImage;
	private String attributeLargeImage;
	private String defaultOptionID;
	private String attributeIsRequired;
	private String attributeOrder;
	/**
	 * Starts as an empty list rather than null. The setter replaces the reference, so callers
	 * share whatever collection was set.
	 */
	private Collection attributeOptions = new ArrayList();

	public String getAttributeID() {
		return attributeID;
	}

	public void setAttributeID(String attributeID) {
		this.attributeID = attributeID;
	}

	public String getAttributeCode() {
		return attributeCode;
	}

	public void setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeDescription() {
		return attributeDescription;
	}

	public void setAttributeDescription(String attributeDescription) {
		this.attributeDescription = attributeDescription;
	}

	public String getAttributeIsActive() {
		return attributeIsActive;
	}

	public void setAttributeIsActive(String attributeIsActive) {
		this.attributeIsActive = attributeIsActive;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	public String getAttributeUnitCost() {
		return attributeUnitCost;
	}

	public void setAttributeUnitCost(String attributeUnitCost) {
		this.attributeUnitCost = attributeUnitCost;
	}

	public String getAttributeUnitPrice() {
		return attributeUnitPrice;
	}

	public void setAttributeUnitPrice(String attributeUnitPrice) {
		this.attributeUnitPrice = attributeUnitPrice;
	}

	public String getAttributeAltPrice() {
		return attributeAltPrice;
	}

	public void setAttributeAltPrice(String attributeAltPrice) {
		this.attributeAltPrice = attributeAltPrice;
	}

	public String getAttributeWeight() {
		return attributeWeight;
	}

	public void setAttributeWeight(String attributeWeight) {
		this.attributeWeight = attributeWeight;
	}

	public String getAttributeSmallImage() {
		return attributeSmallImage;
	}

	public void setAttributeSmallImage(String attributeSmallImage) {
		this.attributeSmallImage = attributeSmallImage;
	}

	public String getAttributeLargeImage() {
		return attributeLargeImage;
	}

	public void setAttributeLargeImage(String attributeLargeImage) {
		this.attributeLargeImage = attributeLargeImage;
	}

	public String getDefaultOptionID() {
		return defaultOptionID;
	}

	public void setDefaultOptionID(String defaultOptionID) {
		this.defaultOptionID = defaultOptionID;
	}

	public String getAttributeIsRequired() {
		return attributeIsRequired;
	}

	public void setAttributeIsRequired(String attributeIsRequired) {
		this.attributeIsRequired = attributeIsRequired;
	}

	public String getAttributeOrder() {
		return attributeOrder;
	}

	public void setAttributeOrder(String attributeOrder) {
		this.attributeOrder = attributeOrder;
	}

	public Collection getAttributeOptions() {
		return attributeOptions;
	}

	public void setAttributeOptions(Collection attributeOptions) {
		this.attributeOptions = attributeOptions;
	}
}
