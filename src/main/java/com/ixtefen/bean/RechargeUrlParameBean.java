/*
 * Token and money request parameters. The fields are public, so the accessors are just another
 * route to the same values.
 */
package com.ixtefen.bean;

/**
 * 充值页面请求链接的参数的JavaBean
 * 
 * 
 */
public class RechargeUrlParameBean {
	public String token;
	public String money;
	public String getToken() {
		return token;
	}
	public String getMoney() {
		return money;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setMoney(String money) {
		this.money = money;
	}
}
