package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 获取赎回申请信息接口的JavaBean
 */
public class PlusPreInfoBean implements Serializable {

	/**
	 * A fixed version id keeps stored copies loadable. Unset int fields read 0, so status means
	 * failure and pre_source means APP. Check the type of the Object fields before casting.
	 */
	private static final long serialVersionUID = 4478927128017982665L;

	// id
	public String id;

	// 操作类型 PLUS_PRE_TYPE_IN
	public int type;

	// 预约等级(freely:0,twice:1,loop:2,everyday:3)
	public int level;

	// 购买的金额
	public String money;

	// 当前加息利率
	public String float_rate;

	// 用户id
	public String user_id;

	// 记录IP
	public String add_ip;

	// 预约多少天后可赎回
	public int redeemable_time;

	// 兑换点,下次开始计息的点
	public Object next_time;

	// 计息时间，申请赎回时，赎回stake日利息的计息时间
	public Object calculate_time;

	// 计息利率 第二期有结息规则情况下可忽略
	public Object pay_interest;

	// 申请赎回金额
	public Object redeem_money;

	// 过期时间
	public int expire_time;

	// 添加时间
	public int add_time;

	// 操作来源(APP端：0 WAP端:1 PC端：2)
	public int pre_source;

	// 修改时间
	public int modify_time;

	// 0:失败 1：成功 2:等待冻结（并发回调接口时，先标识为等待冻结） 3: 已生效 4:已过期 5:全投成功 6：部分投资成功
	public int status;

	/**
	 * 获取赎回时的redemption_rate
	 */
	public String interest_rules;

	/**
	 * 发起赎回
	 */
	public Object apply_redeem;

}
