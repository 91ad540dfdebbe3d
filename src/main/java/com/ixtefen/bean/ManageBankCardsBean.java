/*
 * Holds one bank card's display data for a card-management page through getter and setter pairs.
 * Each setter only stores its argument and each getter returns it unchanged, with no validation or
 * conversion.
 */
package com.ixtefen.bean;

/**
 * 管理银行卡页面的JavaBean
 * 
 */
public class ManageBankCardsBean {
	
	private String bankName ;
	
	private String bankNum ;
	
	private String bankClass ;
	
	/**
	 * Limits are kept as strings and are not parsed or checked here.
	 */
	private String bankLimitSingle ;
	
	private String bankLimitOneDay ;
	
	/**
	 * The only int field, so it reads 0 until setBankIcon is called, while the string fields read
	 * null.
	 */
	private int bankIcon ;
	
	public void setBankName(String bankName){
		this.bankName = bankName ;
	}
	
	public void setBankNum(String bankNum){
		this.bankNum = bankNum ;
	}
	
	public void setBankClass(String bankClass){
		this.bankClass = bankClass ;
	}
	
	public void setBankLimitSingle(String bankLimitSingle){
		this.bankLimitSingle = bankLimitSingle ;
	}
	
	public void setBankLimitOneDay(String bankLimitOneDay){
		this.bankLimitOneDay = bankLimitOneDay ;
	}
	
	public void setBankIcon(int bankIcon){
		this.bankIcon = bankIcon ;
	}
	
	public String getBankName(){
		return bankName ;
	}
	
	public String getBankNum(){
		return bankNum ;
	}
	
	public String getBankClass(){
		return bankClass ;
	}
	
	public String getBankLimitSingle(){
		return bankLimitSingle ;
	}
	
	public String getBankLimitOneDay(){
		return bankLimitOneDay ;
	}
	
	public int getBankIcon(){
		return bankIcon ;
	}

}
