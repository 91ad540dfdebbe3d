/*
 * Holds a purchase result as public fields: a queued-purchase record, several tip texts, the
 * succeeded amount and account data. The related values are grouped in nested classes.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 购买结果的JavaBean
 * 
 * 
 */
public class PurchaseResultBean extends BaseBean {

	public Purchase_pre_info pre_info;

	public Purchase_tips tips;

	public String pre_success_money;
	
	public AccountBean account;


	/**
	 * The nested classes are non-static, so each instance belongs to an enclosing
	 * PurchaseResultBean.
	 */
	public class Purchase_pre_info implements Serializable {

		public String pre_queue_id;
		public String money;
		public String status;
		public String add_time;
		/**
		 * This is separate from the outer pre_success_money. Both are plain strings, and nothing
		 * here keeps them equal.
		 */
		public String succeed_money;
	}

	public class Purchase_tips implements Serializable {

		public String pre_title;
		public String pre_content;
		public String pre_title2;
		public String pre_content2;
		public String pre_content3;
		public String pre_content_more;
		public String pre_content_more1;
	}
}
