/*
 * Flat record of one payment order. Every field is a String, the one scalar type JsonUtil.fromJson
 * fills, and each is filled from the JSON key of the same name.
 */
package com.melnetec.plugin.certification.model;

/**
 * 支付网关数据：订单、用户、银行卡及支付渠道
 */
public class PayGateModel extends BaseModel {

	public String merchantId;
	public String outOrderId;
	public String amount;
	public String memberUserId;
	public String tradeNo;
	public String paymentId;
	/** 1：首次支付（无绑定卡），0：再次支付 */
	public String isFirstPay;
	/** 0：标准支付（短信验证码），1：银联控件 */
	public String channelWay;
	public String payChannel;
	public String bankTn;
	/** 1：姓名、身份证号由用户填写 */
	public String isUcfGetName;
	public String bankCode;
	public String bankName;
	public String bankCardNo;
	public String bankCardType;
	public String reserveMobileNo;
	public String realName;
	public String cardNo;
	public String cardType;
}
