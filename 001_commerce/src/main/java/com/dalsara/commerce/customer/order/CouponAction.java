/*
 * Applies a coupon or gift certificate code typed by the customer to the current order. execute
 * returns quietly when there is no code, no order, or discounts are switched off. Otherwise it
 * records the code among the user's entered codes and runs a CartDiscountProcessor over the form's
 * properties. It then scans the order's discounts for one carrying that code: a match adds a
 * success message, while no match takes the code back off the list and adds an error.
 */
package com.dalsara.commerce.customer.order;

import com.dalsara.commerce.businessobjects.order.CartDiscountProcessor;
import com.dalsara.commerce.businessobjects.order.OrderDiscount;
import com.dalsara.commerce.customer.core.BaseForm;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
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

public class CouponAction extends CheckoutAction {

	/**
	 * Used to send log messages to the logger.
	 */
	static Log log = LogFactory.getLog(CouponAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (log.isInfoEnabled()) {
			log.info("Starting action.");
		}
		// Protect against stale form data

		BaseForm baseForm = new BaseForm();

		baseForm.initializeProperties(mapping, request);

		synchronized (baseForm.getRequest().getSession()) {
			String couponCode = baseForm.getRequest().getParameter("couponCode");
			// A blank or whitespace-only code, or a user with no order yet, returns to the success
			// forward without any message.
			if (couponCode == null || couponCode.trim().length() == 0 || baseForm.getUser().getOrder() == null) {
				return baseForm.getMapping().findForward("success");
			}

			// check if use of coupon codes is turned on
			String applyDiscounts = baseForm.getSettings().getValue("applyDiscounts");
			if (applyDiscounts == null || applyDiscounts.equals("0")) {
				return baseForm.getMapping().findForward("success");
			}

			couponCode = couponCode.trim();
			if (log.isDebugEnabled()) {
				log.debug("Processing coupon code " + couponCode);
			}
			
			String allowStackedCoupons = baseForm.getSettings().getValue("allowStackedCoupons");
			// Unless stacking is on (allowStackedCoupons set and not "0"), the list is replaced,
			// so only the newest code is kept; with stacking, entering SAVE10 then FREESHIP keeps
			// both.
			if (baseForm.getUser().getEnteredCouponCodes() == null || (allowStackedCoupons == null || allowStackedCoupons.equals("0"))) {
				baseForm.getUser().setEnteredCouponCodes(new ArrayList<>());
			}

			baseForm.getUser().getEnteredCouponCodes().add(couponCode);

			/* apply discount */
			CartDiscountProcessor dp = (CartDiscountProcessor) baseForm.getBusinessObjectFactory().createObject("cartDiscountProcessorImplementer");

			// PropertyUtils.describe turns the form's readable bean properties into a map, and the
			// trimmed code is put into it under couponCode for the processor.
			Map parameters = PropertyUtils.describe(baseForm);
			parameters.put("couponCode", couponCode);
			dp.processCouponCode(parameters);
			

			// A newly applied coupon can change the order amounts, so shipping and taxes are
			// flagged for reprocessing.
			baseForm.getRequest().getSession().setAttribute("shippingAndTaxesProcessed", "false");
			/* determine if the discount has been applied - return corresponding messages */
			Collection ods = baseForm.getUser().getOrder().getOrderDiscounts();
			if (ods != null && !ods.isEmpty()) {
				Iterator i = ods.iterator();
				OrderDiscount od;
				while (i.hasNext()) {
					od = (OrderDiscount) i.next();

					// The match ignores case, so a stored SAVE10 matches a typed save10; the first
					// matching discount decides the message and forward.
					if (od.getCouponCode() != null && od.getCouponCode().equalsIgnoreCase(couponCode)) {
						if (log.isInfoEnabled()) {
							log.info("Coupon code " + od.getCouponCode() + " applied");
						}

						// For discounts applying to [giftCertificate], the reward is shown as a
						// balance in the user's locale and the store currency; if formatting
						// throws, for example on an unknown currency code, the plain toString of
						// the reward is shown instead.
						if (od.getItemsAppliesType() != null && od.getItemsAppliesType().equals("[giftCertificate]")) {
							String balance = od.getReward().toString();
							try {
								NumberFormat nf = NumberFormat.getCurrencyInstance(baseForm.getUser().getLocale());
								String currencyCode = baseForm.getSettings().getValue("currencyCode");
								nf.setCurrency(Currency.getInstance(currencyCode));
								balance = nf.format(od.getReward().doubleValue());
							} catch (Exception e) {
								if (log.isErrorEnabled()) {
									log.error("Error formatting balance: ", e);
								}
							}
							baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("messages.giftCertWillBeApplied", couponCode, balance));
						}

						else {
							baseForm.getMessages().add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("messages.couponApplied", couponCode));
						}
						this.saveMessages(baseForm.getRequest(), baseForm.getMessages());
						return baseForm.getMapping().findForward("successCouponApplied");
					} // end if
				} // end while
			}

			// have not found coupon
			if (log.isDebugEnabled()) {
				log.debug("Coupon code " + couponCode + " not applicable");
			}
			
			// A rejected code is taken off the entered list again; remove drops one equal entry.
			baseForm.getUser().getEnteredCouponCodes().remove(couponCode);

			baseForm.getErrors().add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("errors.couponNotApplied", couponCode));

			this.saveErrors(baseForm.getRequest(), baseForm.getErrors());
			return baseForm.getMapping().findForward("failureCouponNotApplied");
		} // end synchronization
	}
}
