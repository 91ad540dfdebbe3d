/*
 * Serializable holder for a token plus user and account objects, all public and null until
 * assigned.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 更新登录密码接口的JavaBean
 * 
 * 
 */
public class SetLoginPasswordBean  implements Serializable {
	private static final long serialVersionUID = 4778924528017982665L;

	// 更新成功后返回的Token
	public String token;
	
	// 用户信息
	public UserBean user;
	
	// 账户信息
	public AccountBean account;
	
}
