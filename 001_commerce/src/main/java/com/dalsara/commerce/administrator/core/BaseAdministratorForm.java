package com.dalsara.commerce.administrator.core;

import com.dalsara.commerce.customer.core.BaseForm;

/**
 * The base of the administration screens' forms.
 */
public class BaseAdministratorForm extends BaseForm {

	private static final long serialVersionUID = 1L;
}
