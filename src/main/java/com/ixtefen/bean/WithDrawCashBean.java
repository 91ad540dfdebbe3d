/*
 * Serializable holder of three strings for a withdrawal page: the amount, a tip and a fee tip.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 提现页面的JavaBean文件
 *
 */
public class WithDrawCashBean implements Serializable {

	private static final long serialVersionUID = 4768007128017982665L;

	/**
	 * 用户的提现金额
	 */
	public String cash_money;    

	/**
	 * 提示信息
	 */
	public String cash_tip;    

	/**
	 * 用户端开通华泰一键提现功能时，对提示语进行更改  "提现费用:2元"改为"提现费用:0元<br/>
	 * 间隔0.5天"
	 */
	public String cash_fee_tip ;
}
