/*
 * Serializable set of four earnings and recharge totals as strings. WealthBean creates one when it
 * is constructed, so that field starts non-null.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 请求详细用户信息JavaBean
 * 
 * 
 */
public class UserStatisticsBean  implements Serializable {

	private static final long serialVersionUID = 4778927118017982612L;

	// 累计收益
	public String total_earn;

	// 昨日收益
	public String yesterday_earn;

	// 累计充值
	public String cumulative_total;
	// 昨日充值金额
	public String yesterday_total;

}
