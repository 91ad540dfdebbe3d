/*
 * Real-name verification reply wrapping a single UserBean.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 实名认证Bean
 */
public class IdentityBean implements Serializable {

	private static final long serialVersionUID = 4768927128234982665L;
	
	public UserBean user;
}
