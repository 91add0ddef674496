package com.dalsara.commerce.customer.core;

import org.apache.struts.action.Action;

/**
 * The base of the shop's actions.
 */
public class BaseAction extends Action {
}
