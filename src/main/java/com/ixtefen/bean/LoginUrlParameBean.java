/*
 * Carries the phone and password parameters of the login request, as public fields with matching
 * accessors.
 */
package com.ixtefen.bean;

/**
 * 登录请求链接的参数的JavaBean
 */
public class LoginUrlParameBean {
	public String phone;
	public String password;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
