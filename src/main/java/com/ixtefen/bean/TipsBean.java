/*
 * Serializable holder with one public cash_tip string. WealthBean uses it as its tips field.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 提现页面的JavaBean文件
 *
 */
public class TipsBean implements Serializable {

	private static final long serialVersionUID = 4768927238017982665L;

	/**
	 * 提示信息
	 */
	public String cash_tip;    
}
