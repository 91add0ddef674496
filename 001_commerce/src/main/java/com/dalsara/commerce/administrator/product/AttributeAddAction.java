package com.dalsara.commerce.administrator.product;

import com.dalsara.commerce.businessobjects.product.Attribute;
import com.dalsara.commerce.businessobjects.product.AttributeProcessor;
import com.dalsara.commerce.customer.core.ActionUtils;
import com.dalsara.commerce.customer.core.BaseAction;

import java.net.URLEncoder;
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
 * add a new Attribute and set up a feedback message for the user.
 *
 */
public class AttributeAddAction extends BaseAction {
	
	//-------------------------------------------------------- Instance Variables

    /**
     * Commons Logging instance.
     */
    static Log log = LogFactory.getLog(AttributeAddAction.class);

	//-------------------------------------------------------- Public Action Methods
	
    /**
     * <p>Builds the business logic to generate a new Attribute record.</p>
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
        // Add flow: fill in a missing code, hand every form property to the processor, then report
        // either blocking errors or success messages and links.
        if (log.isDebugEnabled()) { log.debug("Starting action."); }
        
        //Get the form
        AttributeAddEditForm baseForm = (AttributeAddEditForm)form;
        ActionUtils actionUtils = (ActionUtils)baseForm.getBusinessObjectFactory().createUtilsObject("actionUtilsImplementer");
		
        //If code is empty, but name has been set, autogenerate code (otherwise do nothing)
        if ((baseForm.getAttributeCode() == null || baseForm.getAttributeCode().equals("")) && 
        		(baseForm.getAttributeName() != null && !baseForm.getAttributeName().equals(""))) {
        	// This must happen before PropertyUtils.describe below, so the generated code is part
        	// of the map the processor receives. A code typed by the user is never replaced.
        	baseForm.setAttributeCode(actionUtils.generateCodeFromName(baseForm.getAttributeName()));
        }
        
		//Try to load the processor to add the record
        AttributeProcessor attributeProcessor = (AttributeProcessor)baseForm.getBusinessObjectFactory().createObject("attributeProcessorImplementer");
        // describe() turns each readable form property into a map entry keyed by property name, so
        // renaming a form property changes the key the processor sees.
        Map results = attributeProcessor.addAttribute(PropertyUtils.describe(form));
	
		//Handles blocking errors
		if (results != null && results.get("resultCode") != null && !results.get("resultCode").equals("0")) {
			
			//Set duplicate field and existing record
			if (results != null && results.get("existingRecord") != null) {

				// Only duplicate failures carry an existingRecord. Any other non-"0" result code
				// forwards to success with no error saved.
				Attribute existingRecord = (Attribute)results.get("existingRecord");
                String existingCode = existingRecord.getAttributeCode();

				// The message key is built from the result code. For example, resultCode "1" gives
				// "errors.resultCode1".
				baseForm.getErrors().add(ActionErrors.GLOBAL_MESSAGE,
						new ActionMessage("errors.resultCode" + results.get("resultCode"), results.get("duplicateField"), existingCode));
				baseForm.getErrors().add(ActionErrors.GLOBAL_MESSAGE,
						new ActionMessage("errors.editExistingRecord", "AttributeEditForm.do?attributeID=" + existingRecord.getAttributeID(), results.get("duplicateField"), existingCode));
				saveErrors(baseForm.getRequest(), baseForm.getErrors());
			}
			// "reset" is not set on this path, unlike after a successful add.
			return mapping.findForward("success");
		} 
		
		baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, 
				new ActionMessage("messages.recordAdded"));
		
		//Add a message to edit the newly added attribute
		if (results != null && results.get("newRecord") != null) {
		
			// Only "compact" and "expanded" attributes get the extra link to add options.
			Attribute newAttribute = (Attribute)results.get("newRecord");
			baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE,
					new ActionMessage("messages.editNewRecord", "AttributeEditForm.do?attributeID=" + newAttribute.getAttributeID()));
			
	        //If the attribute type is a select attribute type, add a detail message
	        if (newAttribute.getAttributeType() != null && 
	        		(newAttribute.getAttributeType().equals("compact") ||
	        		newAttribute.getAttributeType().equals("expanded"))) {
	        	
	        	String productIDParam = "";
				if (request.getParameter("productID") != null) {
					// The leading "&" is needed because this follows attributeID in the query
					// string. For example, productID 12 gives "&productID=12".
					productIDParam += "&productID=" + URLEncoder.encode(request.getParameter("productID"), "UTF-8");
				}
				
	            baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, 
                        new ActionMessage("messages.detail", "<a href=\"Option.do?attributeID=" +  newAttribute.getAttributeID() + productIDParam + "\">Add options under this attribute</a>."));
	        }
		}

        saveMessages(baseForm.getRequest(), baseForm.getMessages());
        // Set only after a successful add.
        request.setAttribute("reset", "true");
        return mapping.findForward("success");
	}
}
