/*
 * Aggregates wealth-page data as public fields: account, user, earnings statistics, bonus, coupon
 * and cash information, and tips.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 坐拥身家的JavaBean
 *
 */
public class WealthBean implements Serializable{
	public AccountBean account;
	private static final long serialVersionUID = 4778927128017142665L;
	/**
	 * Non-static inner class, so each instance needs an enclosing WealthBean.
	 */
	public class Bonus_info implements Serializable {
		public String bonus_money;
		public String no_share_num;
	}

	// 投资收益
	public UserStatisticsBean user_statistics = new UserStatisticsBean(); 

	// 用户数据
	public UserBean user; 
	
	// 奖励金额
	public Bonus_info bonus_info; 

	public String wmall_on;  //是否在域名后面加上?wamll=true参数
	
	//现金券余额
	public String money_coupon_use_num;
	/**
	 * On/off flags here are strings, so checks must compare text such as "0" or "1".
	 */
	public String money_coupon_on;  //0表示未开启现金券功能 1是表示已开启现金券功能
	
	//提现优惠券可用张数是1张时候，可提现优惠券张数就不显示了；
	public String coupon_use_num;
	
	public String campaign_activity_info; //(如果有活动则文案，如果没有就不显示)
	
	//提现信息提示
	public Cash_info cash_info;
	
	public TipsBean tips;
	
}
