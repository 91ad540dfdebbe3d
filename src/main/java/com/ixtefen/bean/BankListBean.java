/*
 * Serializable holder for one bound bank card: its bank's full and short names and the card-number
 * string.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 用户的银行卡列表信息
 */
public class BankListBean implements Serializable
{

	private static final long serialVersionUID = 4768927122317982665L;
	
	public String bank_name;
	public String bank_short_name;
	public String bank_card_no;  //用户绑定的银行卡后4位
}
