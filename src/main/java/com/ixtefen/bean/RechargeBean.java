/*
 * Recharge order reply: merchant id, user id, order id and signature, all strings, alongside the
 * inherited status code and error message.
 */
package com.ixtefen.bean;

/**
 * 充值下单(/charge/post)返回：交给认证支付插件的商户号、用户号、订单号和签名
 */
public class RechargeBean extends BaseBean {
	public String merchantId;
	public String userId;
	public String outOrderId;
	public String sign;

	public String getMerchantId() {
		return merchantId;
	}

	public String getUserId() {
		return userId;
	}

	public String getOutOrderId() {
		return outOrderId;
	}

	public String getSign() {
		return sign;
	}
}
