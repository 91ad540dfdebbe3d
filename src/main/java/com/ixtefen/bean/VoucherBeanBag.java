/*
 * One voucher entry. Its only constructor takes all four strings and stores them as given, with no
 * checks or defaults.
 */
package com.ixtefen.bean;

/**
 * 代金券管理收入支出的JavaBean文件
 *
 */
public class VoucherBeanBag extends BaseBean {

	// 代金券收支的收益数量
	public String value;

	// 代金券收支的日期
	public String date;

	// 代金券收支的详细说明
	public String desc;

	// 代金券的类型
	public String type; 
	
	public VoucherBeanBag(String value ,String date ,String desc ,String type){
		this.value = value ;
		this.date = date ;
		this.desc = desc ;
		this.type = type ;
	}
}
