/*
 * Holds a redemption result as public fields: a nested record of status, time and amounts, a tip,
 * account data and the succeeded amount.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 赎回结果页面的JavaBean
 * 
 * 
 */
public class RedeemResultBean extends BaseBean {

	public Redeem_info redeem_info;
	
	public Redeem_tips tips;
	
	public AccountBean account;
	
	/**
	 * A different value from redeem_info.redeem_success_money even though the names match. Each is
	 * read through its own path.
	 */
	public String redeem_success_money;
	
	/**
	 * Non-static nested classes, so each instance needs an enclosing RedeemResultBean.
	 */
	public class Redeem_info implements Serializable {
		public String status;
		public String redeem_success_time;
		public String redeem_interest_money;
		public String redeem_success_money;
		public String redeem_money;
		public String redeem_id;
		public String redeem_pre_money;
		public String redeem_tender_money;
	}
	
	public class Redeem_tips implements Serializable {
		public String redeem;
	}
	
}
