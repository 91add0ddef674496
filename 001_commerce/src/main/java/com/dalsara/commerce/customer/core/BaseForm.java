package com.dalsara.commerce.customer.core;

import com.dalsara.commerce.businessobjects.core.BusinessObjectFactory;
import com.dalsara.commerce.businessobjects.core.Settings;
import com.dalsara.commerce.businessobjects.customer.User;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;

/**
 * The base of the shop's forms: it gives the actions the request, the mapping, the business
 * object factory, the settings, the user and the errors and messages of the request.
 */
public class BaseForm extends ActionForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Characters that may not stand in a code used in URLs and file names.
	 */
	private static final String UNSAFE_CHARACTERS = " <>\"'&%#?/\\;";

	private transient HttpServletRequest request;
	private transient ActionMapping mapping;
	private transient BusinessObjectFactory businessObjectFactory;
	private transient Settings settings;
	private transient User user;
	private transient ActionErrors errors = new ActionErrors();
	private transient ActionMessages messages = new ActionMessages();

	/**
	 * Sets up the form for this request: the factory (shared through the request attribute
	 * "businessObjectFactory"), the settings, the session's user and fresh errors and messages.
	 */
	public void initializeProperties(ActionMapping mapping, HttpServletRequest request) {
		this.mapping = mapping;
		this.request = request;
		businessObjectFactory = (BusinessObjectFactory) request.getAttribute("businessObjectFactory");
		if (businessObjectFactory == null) {
			businessObjectFactory = new BusinessObjectFactory();
			request.setAttribute("businessObjectFactory", businessObjectFactory);
		}
		settings = new Settings();
		user = (User) request.getSession().getAttribute("user");
		if (user == null) {
			user = new User();
			user.setLocale(request.getLocale());
			request.getSession().setAttribute("user", user);
		}
		errors = new ActionErrors();
		messages = new ActionMessages();
	}

	/**
	 * Returns the text of the key from the message resources registered under the bundle
	 * key, in the user's locale.
	 */
	public String getMessage(String bundle, String key, Object[] args) {
		MessageResources resources = (MessageResources) request.getSession().getServletContext().getAttribute(bundle);
		return resources.getMessage(user.getLocale(), key, args);
	}

	/**
	 * Returns the first character of the value that is unsafe in a code, or null.
	 */
	public String containsUnsafeCharacter(String value, HttpServletRequest request) {
		for (int i = 0; i < value.length(); i++) {
			if (UNSAFE_CHARACTERS.indexOf(value.charAt(i)) >= 0) {
				return String.valueOf(value.charAt(i));
			}
		}
		return null;
	}

	public FormUtils formUtils() {
		return new FormUtils();
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public ActionMapping getMapping() {
		return mapping;
	}

	public BusinessObjectFactory getBusinessObjectFactory() {
		return businessObjectFactory;
	}

	public Settings getSettings() {
		return settings;
	}

	public User getUser() {
		return user;
	}

	public ActionErrors getErrors() {
		return errors;
	}

	public ActionMessages getMessages() {
		return messages;
	}
}
