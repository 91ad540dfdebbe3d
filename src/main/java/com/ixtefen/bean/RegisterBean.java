package com.ixtefen.bean;

/**
 * 注册的JavaBean文件
 * 
 * 
 */
public class RegisterBean extends BaseBean {
	
	// 注册成功后的sessionId
	public String sms_sessionid;
	
	// 注册成功后的手机号码
	public String phone;
	
}
