/*
 * Login reply holding the account, the user and the session token string.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 登录返回Bean
 */
public class LoginBean implements Serializable {

	private static final long serialVersionUID = 4778927128017982665L;

	public AccountBean account;
	public UserBean user;
	public String token; // 当前用户登录成功的token
}
