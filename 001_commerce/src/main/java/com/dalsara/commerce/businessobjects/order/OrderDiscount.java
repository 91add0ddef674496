package com.dalsara.commerce.businessobjects.order;

import java.math.BigDecimal;

/**
 * A coupon or gift certificate on an order. Gift certificates have the items-applies type
 * <code>[giftCertificate]</code>; the reward is the amount off, or the certificate's balance.
 */
public class OrderDiscount implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String couponCode;
	private String itemsAppliesType;
	private BigDecimal reward;

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getItemsAppliesType() {
		return itemsAppliesType;
	}

	public void setItemsAppliesType(String itemsAppliesType) {
		this.itemsAppliesType = itemsAppliesType;
	}

	public BigDecimal getReward() {
		return reward;
	}

	public void setReward(BigDecimal reward) {
		this.reward = reward;
	}
}
