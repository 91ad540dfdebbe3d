/*
 * Serializable user profile made of public strings plus a nested bank object. Nothing here
 * validates the identity number, phone or amounts.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 用户基本信息的JavaBean
 *
 */
public class UserBean  implements Serializable{

	private static final long serialVersionUID = 4768927128017982665L;

	/**
	 * 用户的真实姓名
	 */
	public String realname;    
	
	/**
	 * 用户的证件号码
	 */
	public String idno ;   
	
	/**
	 * 用户的手机号码
	 */
	public String phone ;    
	
	/**
	 * 用户的userId
	 */
	public String user_id ; 
	
	/**
	 * Kept as a string like other amounts, so any arithmetic needs parsing first.
	 */
	public String amount_total ;  

	//在充值之前，先注册至凭证，这个值则为ucf保存的用户本地头像
	public String image_url ;

	/**
	 * 用户充值之后获得的信息
	 */
	public BankListBean bank; 

	/**
	 * A rate held as text, null until assigned.
	 */
	public String  increase_rate;
}
