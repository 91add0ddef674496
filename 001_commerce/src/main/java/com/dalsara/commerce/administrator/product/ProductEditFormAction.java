/*
 * Prepares the product edit screen. It loads the product named by the form's productID, copies its
 * values onto the form, and puts the category and manufacturer lists in the request for the
 * drop-downs before forwarding to "success".
 */
package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.businessobjects.product.CategoryProcessor;
import com.dalsara.commerce.businessobjects.product.ManufacturerProcessor;
import com.dalsara.commerce.businessobjects.product.ProductProcessor;
import com.dalsara.commerce.customer.core.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action loads a <code>Product</code> record onto the form before modifying the record.
 */
public class ProductEditFormAction extends BaseAction {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ProductAddEditForm baseForm = (ProductAddEditForm) form;
		// The form is set up here, before its business object factory is used on the next line.
		baseForm.initializeProperties(mapping, request);
		ProductProcessor processor = baseForm.getBusinessObjectFactory().createObject(ProductProcessor.class);
		// PropertyUtils.describe turns every readable form property into the map the processor
		// reads. BeanUtils.copyProperties then writes the product back, converting numbers such as
		// price to the form's strings.
		BeanUtils.copyProperties(baseForm, processor.loadProductFromID(PropertyUtils.describe(baseForm)));
		request.setAttribute("categories", baseForm.getBusinessObjectFactory().createObject(CategoryProcessor.class).loadAllCategories());
		request.setAttribute("manufacturerCollection", baseForm.getBusinessObjectFactory().createObject(ManufacturerProcessor.class).loadAllManufacturers());
		return mapping.findForward("success");
	}
}
