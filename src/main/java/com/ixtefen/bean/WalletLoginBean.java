/*
 * Serializable login result: an authorization token, a signature, a merchant id and the user
 * profile, all as public fields.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * accredit/login登录请求之后的数据
 * 
 * 
 */
public class WalletLoginBean implements Serializable {
	private static final long serialVersionUID = 4778927128017982665L;
	
	// 登录成功后有UCF系统返回的授权token
	public String token;
	
	// 签名
	public String sign;
	
	// 用户信息
	public UserBean user;
	public String merchantId;
	
}
