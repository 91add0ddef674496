/*
 * Holds a product's fields as text for the administration add and edit screens, together with
 * three optional image uploads and a flag for reindexing the advanced search.
 * ProductEditFormAction fills it by copying a loaded Product's properties onto these setters, so
 * numbers arrive here as strings. mapOfIncomingParams then passes the text fields on as a map
 * keyed by property name. Validation only runs the base class's set-up and returns the base's
 * errors.
 */
package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.administrator.core.BaseAdministratorForm;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * This <code>ActionForm</code> holds the properties of a <code>Product</code> for editing,
 * with the uploaded images.
 */
public class ProductAddEditForm extends BaseAdministratorForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text; the edit action's map uses it to find the product to load, and it goes into
	 * the outgoing map like the other fields.
	 */
	private String productID = null;
	private String code = null;
	private String name = null;
	private String seoCode = null;
	/**
	 * Text rather than a number, so any entry is kept until Product's double setter converts it;
	 * inventory works the same way against Product's int.
	 */
	private String price = null;
	private String inventory = null;
	private String category = null;
	private String manufacturer = null;
	/**
	 * The three image names are plain fields that are copied into the outgoing map; the FormFile
	 * uploads below are not copied.
	 */
	private String smallImage = null;
	private String mediumImage = null;
	private String largeImage = null;
	/**
	 * Uploaded files stay on the form: mapOfIncomingParams leaves all three out, so code that
	 * stores them must read them from these getters.
	 */
	private FormFile smallImageUpload = null;
	private FormFile mediumImageUpload = null;
	private FormFile largeImageUpload = null;
	/**
	 * Also left out of the outgoing map; it is false unless the request sets it.
	 */
	private boolean updateAdvancedSearchIndex = false;

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSeoCode() {
		return seoCode;
	}

	public void setSeoCode(String seoCode) {
		this.seoCode = seoCode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getMediumImage() {
		return mediumImage;
	}

	public void setMediumImage(String mediumImage) {
		this.mediumImage = mediumImage;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	public FormFile getSmallImageUpload() {
		return smallImageUpload;
	}

	public void setSmallImageUpload(FormFile smallImageUpload) {
		this.smallImageUpload = smallImageUpload;
	}

	public FormFile getMediumImageUpload() {
		return mediumImageUpload;
	}

	public void setMediumImageUpload(FormFile mediumImageUpload) {
		this.mediumImageUpload = mediumImageUpload;
	}

	public FormFile getLargeImageUpload() {
		return largeImageUpload;
	}

	public void setLargeImageUpload(FormFile largeImageUpload) {
		this.largeImageUpload = largeImageUpload;
	}

	public boolean getUpdateAdvancedSearchIndex() {
		return updateAdvancedSearchIndex;
	}

	public void setUpdateAdvancedSearchIndex(boolean updateAdvancedSearchIndex) {
		this.updateAdvancedSearchIndex = updateAdvancedSearchIndex;
	}

	/**
	 * Returns the product fields, as the form holds them, keyed by name.
	 */
	public Map mapOfIncomingParams() {
		// A raw map of the eleven text fields, nulls included, for a processor that takes its
		// parameters by name.
		Map params = new HashMap();
		params.put("productID", productID);
		params.put("code", code);
		params.put("name", name);
		params.put("seoCode", seoCode);
		params.put("price", price);
		params.put("inventory", inventory);
		params.put("category", category);
		params.put("manufacturer", manufacturer);
		params.put("smallImage", smallImage);
		params.put("mediumImage", mediumImage);
		params.put("largeImage", largeImage);
		return params;
	}

	/**
	 * Sets the form up for the request; the product fields need no checks.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// The base set-up runs first, and the errors come from the base getErrors, since no
		// product field is checked here.
		initializeProperties(mapping, request);
		return getErrors();
	}
}
