package com.dalsara.commerce.customer.order;

/**
 * The base of the payment step's actions.
 */
public class CheckoutPaymentFormAction extends CheckoutAction {
}
