/*
 * Carries one attribute's fields as strings between the admin pages and the attribute actions, and
 * checks them. The add and edit actions turn the whole form into a property map with
 * PropertyUtils.describe and pass it to the attribute processor. Before that, they fill an empty
 * code from the name. The edit-form action fills it the other way, copying a loaded Attribute onto
 * it with BeanUtils.copyProperties. Errors from validate go into the base form's shared error
 * collection, which the add and edit actions also add to.
 */
package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.administrator.core.BaseAdministratorForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * This <code>ActionForm</code> holds the properties of an
 * <code>Attribute</code> for adding and editing.
 * 
 */
public class AttributeAddEditForm extends BaseAdministratorForm {

	//-------------------------------------------------------- Instance Variables

	/**
     * long <code>serialVersionUID</code> The AttributeAddEditForm serial version id.
     */
    private static final long serialVersionUID = 3257845463570003511L;

    /**
     * Commons Logging instance.
     */
    static Log log = LogFactory.getLog(AttributeAddEditForm.class);

    private String parentName = null;
	
	private String attributeID = null;
	/**
	 * Decides in the edit-form action whether a parent product is loaded and which breadcrumbs and
	 * child navigation are shown; null and "" both count as having no parent.
	 */
	private String productID = null;
	/**
	 * An empty code is not an error here. The add and edit actions replace an empty code with one
	 * generated from the name when a name is present.
	 */
	private String attributeCode = null;
	private String attributeName = null;
	private String attributeDescription = null;
	/**
	 * Defaults to "true", so a new form passes the Active required check unless the request sets
	 * this field to an empty value.
	 */
	private String attributeIsActive = "true";
	/**
	 * The add action offers a link to add options only when the saved type is "compact" or
	 * "expanded".
	 */
	private String attributeType = null;
	/**
	 * Cost, price, alternate price and weight stay strings with default "0.00". Nothing here
	 * checks that they are numbers; they reach the processor as they are.
	 */
	private String attributeUnitCost = "0.00";
	private String attributeUnitPrice = "0.00";
	private String attributeAltPrice = "0.00";
	private String attributeWeight = "0.00";
	private String attributeSmallImage = null;
	private String attributeLargeImage = null;
	private String defaultOptionID = null;
	private String attributeIsRequired = "true";
	/**
	 * Defaults to "0", which passes the Order required check when the field is not submitted.
	 */
	private String attributeOrder = "0";
	
	//-------------------------------------------------------- Properties

    //Display Properties

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getAttributeID() {
		return attributeID;
	}

	public void setAttributeID(String attributeID) {
		this.attributeID = attributeID;
	}
	
	public String getProductID() {
		return productID;
	}
	
	public void setProductID(String productID) {
		this.productID = productID;
	}
	
	public String getAttributeAltPrice() {
		return attributeAltPrice;
	}
	
	public void setAttributeAltPrice(String attributeAltPrice) {
		this.attributeAltPrice = attributeAltPrice;
	}
	
	public String getAttributeCode() {
		return attributeCode;
	}
	
	public void setAttributeCode(String attributeCode) {
		this.attributeCode = attributeCode;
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
	
	public String getAttributeIsRequired() {
		return attributeIsRequired;
	}
	
	public void setAttributeIsRequired(String attributeIsRequired) {
		this.attributeIsRequired = attributeIsRequired;
	}
	
	public String getAttributeLargeImage() {
		return attributeLargeImage;
	}
	
	public void setAttributeLargeImage(String attributeLargeImage) {
		this.attributeLargeImage = attributeLargeImage;
	}
	
	public String getAttributeName() {
		return attributeName;
	}
	
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	
	public String getAttributeOrder() {
		return attributeOrder;
	}
	
	public void setAttributeOrder(String attributeOrder) {
		this.attributeOrder = attributeOrder;
	}
	
	public String getAttributeSmallImage() {
		return attributeSmallImage;
	}
	
	public void setAttributeSmallImage(String attributeSmallImage) {
		this.attributeSmallImage = attributeSmallImage;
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
	
	public String getAttributeWeight() {
		return attributeWeight;
	}
	
	public void setAttributeWeight(String attributeWeight) {
		this.attributeWeight = attributeWeight;
	}
	
	public String getDefaultOptionID() {
		return defaultOptionID;
	}
	
	public void setDefaultOptionID(String defaultOptionID) {
		this.defaultOptionID = defaultOptionID;
	}
	
	//-------------------------------------------------------- Validation Methods
	
    /**
     * <p>Ensures that the form data falls within the range of acceptable values.</p>
     *
     * @return errors the form errors
     */
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) { 

		if (log.isDebugEnabled()) { log.debug("Starting validation."); }

		// Runs before any error is added, so the error collection and request used below are set
		// up; the edit-form action calls the same method itself.
		initializeProperties(mapping, request);

        //Ensure that the Code does not contain unsafe characters
        if (getAttributeCode() != null && !getAttributeCode().equals("")) {
            // A null result means no unsafe character was found. The method is called again below
            // to put the offending character into the message.
            if (containsUnsafeCharacter(getAttributeCode(), request) != null) {
                getErrors().add(ActionErrors.GLOBAL_MESSAGE,
                        new ActionMessage("errors.unsafeCharacter", "The code " + getAttributeCode(), containsUnsafeCharacter(getAttributeCode(), request)));
            }
        }

		//Default required fields
		if (getAttributeName() == null || getAttributeName().equals("")) {
			// Each required check treats null and "" the same, and the checks are independent. A
			// form missing both name and type yields two messages, while a value of only spaces
			// passes.
			getErrors().add(ActionErrors.GLOBAL_MESSAGE,
					new ActionMessage("errors.required", "Name"));
		} 

		if (getAttributeIsActive() == null || getAttributeIsActive().equals("")) {
			getErrors().add(ActionErrors.GLOBAL_MESSAGE,
					new ActionMessage("errors.required", "Active"));
		}

		if (getAttributeIsRequired() == null || getAttributeIsRequired().equals("")) {
			getErrors().add(ActionErrors.GLOBAL_MESSAGE,
					new ActionMessage("errors.required", "Required"));
		}
		
		if (getAttributeType() == null || getAttributeType().equals("")) {
			getErrors().add(ActionErrors.GLOBAL_MESSAGE,
					new ActionMessage("errors.required", "Type"));
		}

		if (getAttributeOrder() == null || getAttributeOrder().equals("")) {
			getErrors().add(ActionErrors.GLOBAL_MESSAGE,
					new ActionMessage("errors.required", "Order"));
		}

		// Returns the shared collection, so it also holds any errors already added to the form,
		// not only the ones from this method.
		return getErrors();
	}
}
