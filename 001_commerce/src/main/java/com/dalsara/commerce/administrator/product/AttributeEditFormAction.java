package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.businessobjects.core.BusinessObjectFactory;
import com.dalsara.commerce.businessobjects.product.Attribute;
import com.dalsara.commerce.businessobjects.product.AttributeProcessor;
import com.dalsara.commerce.businessobjects.product.Product;
import com.dalsara.commerce.businessobjects.product.ProductProcessor;
import com.dalsara.commerce.customer.core.BaseAction;

import java.util.Arrays;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action loads an <code>Attribute</code> record before modifying
 * the record.
 */
public class AttributeEditFormAction extends BaseAction {
	
	//-------------------------------------------------------- Instance Variables

    /**
     * Commons Logging instance.
     */
    static Log log = LogFactory.getLog(AttributeEditFormAction.class);

	//-------------------------------------------------------- Public Action Methods
	
    /**
     * <p>Builds the business logic to load an Attribute record for modification.</p>
     *
     * <p>This action will generate a <code>Map</code> that contains
     * all of the properties that are returned from the form.  The <code>Map</code>
     * will be passed to the <code>AttributeProcessor</code> as the method's
     * parameters.</p>
     */
	public ActionForward execute(
			ActionMapping mapping, 
			ActionForm form,
			HttpServletRequest request, 
			HttpServletResponse response
	) 
	throws Exception {
        if (log.isDebugEnabled()) { log.debug("Starting action."); }
        
        //Get the form
        AttributeAddEditForm baseForm = (AttributeAddEditForm)form;
        // Done directly because this action fills the form for display rather than going through
        // validate().
        baseForm.initializeProperties(mapping, request);

		//Try to load the processor to load the record
        AttributeProcessor attributeProcessor = (AttributeProcessor)baseForm.getBusinessObjectFactory().createObject("attributeProcessorImplementer");
        // The attributeID from the request reaches the processor through the described form.
        Attribute attribute = attributeProcessor.loadAttributeFromID(PropertyUtils.describe(form));
        
        //Copy the attribute onto the baseForm
        BeanUtils.copyProperties(baseForm, attribute);

		//Set parent if parent exists, needed on breadcrumbs
        BusinessObjectFactory bof = (BusinessObjectFactory)request.getAttribute("businessObjectFactory");
        // Stays null, and "product" is never set, when no productID was given.
        Product parent = null;
        if (log.isDebugEnabled()) { log.debug("Checking for parent: " + baseForm.getProductID()); }
        if (baseForm.getProductID() != null && baseForm.getProductID().length() > 0) {
            // The form is described after the attribute's values were copied onto it, so the
            // parent lookup sees that combined state.
            ProductProcessor parentProcessor = bof.createObject(ProductProcessor.class);
            parent = parentProcessor.loadProductFromID(PropertyUtils.describe(baseForm));
            request.setAttribute("product", parent);
        }
        
        //Get the options
        Collection attributeOptions = attribute.getAttributeOptions();
        // Exposed separately so the page can list the options.
        baseForm.getRequest().setAttribute("attributeOptions", attributeOptions);

		//Set modify permission
		if (request.isUserInRole("superuser") || request.isUserInRole("administrator") || request.isUserInRole("attributeEdit")) {
			// Any one of these roles grants edit permission; anyone else gets "false", never a
			// missing attribute.
			request.setAttribute("editPermission", "true");
		} else {
			request.setAttribute("editPermission", "false");
		}

		//If there is no parent, then its a top level child and it does not have child sub-navigation
		if (baseForm.getProductID() != null && baseForm.getProductID().length() > 0) {
			// Reached under a product: full product breadcrumbs plus option sub-navigation.
			// Without a product, no childSubNavigation is set.
			Collection breadcrumbs = Arrays.asList(new String[] {"Home", "Products", "Product Details", "Attributes", "Attribute Details"});
			request.setAttribute("breadcrumbs", breadcrumbs);
	
			Collection childnav = Arrays.asList(new String[] {"Attribute Details", "Options", "Add Option"});
			request.setAttribute("childSubNavigation", childnav);
		
		} else {
			Collection breadcrumbs = Arrays.asList(new String[] {"Home", "Attributes", "Attribute Details"});
			request.setAttribute("breadcrumbs", breadcrumbs);
		}

        request.setAttribute("attribute", attribute);
        // Stored under this name so the page finds the filled form.
        request.setAttribute("attributeAddEditForm", baseForm);

		return mapping.findForward("success");
	}
}
