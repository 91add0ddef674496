/*
 * Drives checkout end to end against a running shop through ShopClient and asserts on fragments of
 * the returned HTML. Several tests only pass if the shop remembers earlier requests from the same
 * client, such as a coupon applied after a submitted order, or a payment step that waits for
 * shipping. submitOrder builds the order post that most tests start from, passing alternating
 * field names and values.
 */
package com.dalsara.commerce.customer.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsara.commerce.ShopClient;

import java.util.Arrays;

import org.junit.Test;

/**
 * Orders from the running shop as a customer: the order form, coupons, shipping and payment.
 */
public class CheckoutIT {

	/**
	 * JUnit 4 creates a new test instance for each test method, so each test starts with its own
	 * client.
	 */
	private final ShopClient customer = new ShopClient();

	/**
	 * Submits the order form with the quantities of the blue and red t-shirts and the coffee mug.
	 */
	private String submitOrder(String blue, String red, String mug, String... more) throws Exception {
		// The form is loaded before posting, the same order of calls the second customer follows
		// in the inventory test.
		customer.get("OrderForm.do");
		// Repeated names build parallel lists matched by position: blue-t-shirt takes blue,
		// red-t-shirt takes red and coffee-mug takes mug.
		String[] fields = {"orderProductCodes", "blue-t-shirt", "orderProductCodes", "red-t-shirt", "orderProductCodes", "coffee-mug",
				"orderProductQuantities", blue, "orderProductQuantities", red, "orderProductQuantities", mug,
				"email", "ann@example.com", "billingName", "Ann Smith", "billingAddress", "1 Main Street"};
		// copyOf pads with nulls up to the combined length and arraycopy overwrites them with the
		// extra pairs, so more needs an even count to keep names and values paired.
		String[] all = Arrays.copyOf(fields, fields.length + more.length);
		System.arraycopy(more, 0, all, fields.length, more.length);
		return customer.post("OrderProcess.do", all);
	}

	@Test
	public void orderFormListsProductsShippingAndPayment() throws Exception {
		String page = customer.get("OrderForm.do");
		assertTrue(page, page.contains("<td>Blue T-Shirt</td>"));
		assertTrue(page, page.contains("<td>19.99</td>"));
		assertTrue(page, page.contains("name=\"orderProductQuantities\""));
		assertTrue(page, page.contains("value=\"express\"> express (15.00)"));
		assertTrue(page, page.contains("value=\"cheque\""));
	}

	@Test
	public void missingFieldsComeBackOnTheOrderForm() throws Exception {
		// Posts without loading the form and without an email, so the validation messages and the
		// product table come back on the form.
		String page = customer.post("OrderProcess.do", "orderProductCodes", "blue-t-shirt", "orderProductQuantities", "");
		assertTrue(page, page.contains("<h1>Order form</h1>"));
		assertTrue(page, page.contains("Email is required."));
		assertTrue(page, page.contains("A quantity above 0 for at least one product is required."));
		assertTrue(page, page.contains("<td>Blue T-Shirt</td>"));
	}

	@Test
	public void submitCompletesTheOrderOnce() throws Exception {
		String page = submitOrder("2", "", "", "shippingMethod", "standard", "paymentMethod", "cheque");
		assertTrue(page, page.contains("Receipt for order"));
		// Two blue t-shirts at 19.99 give 39.98; the expected total of 48.18 is 8.20 above that,
		// of which 3.20 is tax.
		assertTrue(page, page.contains("<td colspan=\"3\">Tax</td><td>3.20</td>"));
		assertTrue(page, page.contains("<td colspan=\"3\">Total</td><td>48.18</td>"));

		// A second submit from the same client is refused, even with a different quantity.
		page = submitOrder("1", "", "", "shippingMethod", "standard", "paymentMethod", "cheque");
		assertTrue(page, page.contains("This order has already been submitted."));
		assertFalse(page, page.contains("Receipt for order"));
	}

	@Test
	public void quantitiesAboveTheInventoryAreLowered() throws Exception {
		String page = submitOrder("1", "5", "", "shippingMethod", "standard", "paymentMethod", "cheque");
		// Asking for 5 red t-shirts with 3 in stock lowers the line to 3 and shows the order again
		// rather than a receipt.
		assertTrue(page, page.contains("Only 3 of Red T-Shirt are in stock: the quantity was lowered."));
		assertTrue(page, page.contains("<td>Red T-Shirt</td><td>17.50</td><td>3</td>"));
		assertFalse(page, page.contains("Receipt for order"));

		ShopClient other = new ShopClient();
		other.get("OrderForm.do");
		page = other.post("OrderProcess.do", "orderProductCodes", "coffee-mug", "orderProductQuantities", "2",
				"email", "bo@example.com", "billingName", "Bo", "billingAddress", "2 High Street");
		assertTrue(page, page.contains("Coffee Mug is out of stock and was removed from the order."));
	}

	@Test
	public void couponsAndGiftCertificatesApplyToTheOrder() throws Exception {
		String page = submitOrder("1", "", "", "shippingMethod", "standard");
		assertTrue(page, page.contains("Payment method is required."));

		// The coupon applies to the order left from the post above, which failed only for lack of
		// a payment method.
		page = customer.get("Coupon.do?couponCode=save5");
		assertTrue(page, page.contains("The coupon save5 was applied."));
		assertTrue(page, page.contains("<td colspan=\"3\">Discount</td><td>5.00</td>"));

		page = customer.get("Coupon.do?couponCode=GIFT25");
		assertTrue(page, page.contains("The gift certificate GIFT25 will be applied; its balance is $25.00."));

		page = customer.get("Coupon.do?couponCode=NOSUCHCODE");
		assertTrue(page, page.contains("The coupon NOSUCHCODE could not be applied."));
	}

	@Test
	public void shippingAndPaymentStepsFinishTheOrderInTurn() throws Exception {
		// Choosing shipping before any order exists only brings back the order form.
		assertTrue(customer.get("CheckoutShipping.do?shippingMethod=express").contains("<h1>Order form</h1>"));

		String page = submitOrder("1", "", "");
		assertTrue(page, page.contains("Shipping method is required."));

		// Payment is refused until a shipping method is chosen, so the receipt appears only after
		// both steps in that order.
		page = customer.get("CheckoutPayment.do?paymentMethod=cheque");
		assertFalse(page, page.contains("Receipt for order"));
		assertTrue(page, page.contains("Next step: choose the shipping method."));

		page = customer.get("CheckoutShipping.do?shippingMethod=express");
		assertTrue(page, page.contains("<td colspan=\"3\">Shipping express</td><td>15.00</td>"));
		assertTrue(page, page.contains("Next step: choose the payment method."));

		page = customer.get("CheckoutPayment.do?paymentMethod=cheque");
		assertTrue(page, page.contains("Receipt for order"));
		assertTrue(page, page.contains("Payment method: cheque"));
	}
}
