package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.businessobjects.product.Attribute;
import com.dalsara.commerce.businessobjects.product.AttributeProcessor;
import com.dalsara.commerce.customer.core.ActionUtils;
import com.dalsara.commerce.customer.core.BaseAction;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * This action will dispatch a call to the Attribute Processor to
 * save changes to an Attribute and set up a feedback message for the user.
 *
 */
public class AttributeEditAction extends BaseAction {
	
	//-------------------------------------------------------- Instance Variables

    /**
     * Commons Logging instance.
     */
    static Log log = LogFactory.getLog(AttributeEditAction.class);

	//-------------------------------------------------------- Public Action Methods
	
    /**
     * <p>Builds the business logic to save a modified Attribute record.</p>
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
        // Edit flow: same steps as the add action, except it calls editAttribute and only reports
        // that the record was saved.
        if (log.isDebugEnabled()) { log.debug("Starting action."); }
        
        //Get the form
        AttributeAddEditForm baseForm = (AttributeAddEditForm)form;
        ActionUtils actionUtils = (ActionUtils)baseForm.getBusinessObjectFactory().createUtilsObject("actionUtilsImplementer");
		
        //If code is empty, but name has been set, autogenerate code (otherwise do nothing)
        if ((baseForm.getAttributeCode() == null || baseForm.getAttributeCode().equals("")) && 
        		(baseForm.getAttributeName() != null && !baseForm.getAttributeName().equals(""))) {
        	// Must run before describe() so the generated code is saved. A code the user entered
        	// is kept.
        	baseForm.setAttributeCode(actionUtils.generateCodeFromName(baseForm.getAttributeName()));
        }
        
		//Try to load the processor to modify the record
        AttributeProcessor attributeProcessor = (AttributeProcessor)baseForm.getBusinessObjectFactory().createObject("attributeProcessorImplementer");
        // The map includes attributeID, which identifies the record to change.
        Map results = attributeProcessor.editAttribute(PropertyUtils.describe(form));

		//Handles blocking errors
		if (results != null && results.get("resultCode") != null && !results.get("resultCode").equals("0")) {
			
			//Set duplicate field and existing record
			if (results != null && results.get("existingRecord") != null) {

				// Only duplicate failures carry an existingRecord. Other non-"0" codes forward to
				// success with no error shown.
				Attribute existingRecord = (Attribute)results.get("existingRecord");
                String existingCode = existingRecord.getAttributeCode();

				// The key depends on the code. For example, resultCode "1" gives
				// "errors.resultCode1".
				baseForm.getErrors().add(ActionErrors.GLOBAL_MESSAGE,
						new ActionMessage("errors.resultCode" + results.get("resultCode"), results.get("duplicateField"), existingCode));
				baseForm.getErrors().add(ActionErrors.GLOBAL_MESSAGE,
						new ActionMessage("errors.editExistingRecord", "AttributeEditForm.do?attributeID=" + existingRecord.getAttributeID(), results.get("duplicateField"), existingCode));
				saveErrors(baseForm.getRequest(), baseForm.getErrors());
			}
			return mapping.findForward("success");
		} 
		
		//If blocking errors were not found, add a saved message
		baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, 
				new ActionMessage("messages.recordSaved"));
        saveMessages(baseForm.getRequest(), baseForm.getMessages());
        
        // Unlike the add action, no "reset" attribute is set, so the form keeps the saved values.
        return mapping.findForward("success");
	}
}
