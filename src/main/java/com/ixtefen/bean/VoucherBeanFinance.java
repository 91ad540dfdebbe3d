package com.ixtefen.bean;

/**
 * 代金券管理收入的JavaBean文件
 *
 */
public class VoucherBeanFinance extends BaseBean {

	// 收益代金券的收益
	public String value;

	// 收益代金券的日期
	public String date;

	// 收益代金券的说明
	public String desc;

	// 收益代金券的类型 
	public String type; 
	
	//type:
	/*key type值 说明
	1 胜利了 代金券成功返回卷来了
	2 送代金券拉他+1,+2
	3 换优惠券到凭证了
	*/
	
	public VoucherBeanFinance(String value ,String date ,String desc ,String type){
		// type arrives as text, so compare it against "1", "2" or "3" as strings, not as numbers.
		this.value = value ;
		this.date = date ;
		this.desc = desc ;
		this.type = type ;
	}
}
