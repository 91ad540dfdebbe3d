/*
 * Public string fields for one bank's day, single and month recharge limits, plus a tip. No logic.
 */
package com.ixtefen.bean;

/**
 * 银行限额页面的JavaBean文件
 * 
 * 
 */
public class RechargeLimitBean {
	
	public String bankName;
	public String bankCode;
	public String dayLimit;
	public String singleLimit;
	public String monthLimit;
	public String tips;
	
}
