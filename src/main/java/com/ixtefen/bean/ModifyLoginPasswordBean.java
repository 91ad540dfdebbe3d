/*
 * Serializable holder whose only field is one public token string.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 修改登录密码接口的JavaBean
 *
 */
public class ModifyLoginPasswordBean  implements Serializable {
	private static final long serialVersionUID = 4778123128017982665L;

	// 跳转至设置登录密码
	public String token;

}
