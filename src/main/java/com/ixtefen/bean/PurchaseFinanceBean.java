/*
 * Groups rate, investable balance, account, user and tips for a purchase step as public fields,
 * with no logic.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 快捷购买1期静投（进入快捷购买Step1）接口的JavaBean
 * 
 * 
 */
public class PurchaseFinanceBean extends BaseBean {

	public String rate;	// 到期年化收益率
	
	public String amount_availble;	// 账户可投余额

	public AccountBean account;	// 投资人账户信息

	public Tips tips;
	
	public UserBean user;

	/**
	 * Non-static inner class, so each instance needs an enclosing PurchaseFinanceBean.
	 */
	public class Tips implements Serializable {

		public String pre;
	}
}
