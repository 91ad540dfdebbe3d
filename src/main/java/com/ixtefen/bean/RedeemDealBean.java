/*
 * Carries what one press of the redeem action returns: a tip, the redeem amount, two rates, the
 * hold time, an id and the collected earnings. Each value is a private string behind a getter and
 * setter. The accessors only store and return values. Nothing is parsed or formatted, so each
 * getter yields exactly the text last set, or null.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/** go 按钮点击一次返回内容
 *
 */
public class RedeemDealBean  extends BaseBean implements Serializable{
	
	private String tip;
	private String redeem_money;
	private String float_rate;


	public void setFloat_rate(String float_rate) {
		this.float_rate = float_rate;
	}

	public String getFloat_rate() {
		return float_rate;
	}

	public String getRedeem_money() {
		return redeem_money;
	}

	public void setRedeem_money(String redeem_money) {
		this.redeem_money = redeem_money;
	}

	/**
	 * getHold_time and setHold_time are separated by the id accessors, but both use the same
	 * hold_time field declared below.
	 */
	public String getHold_time() {
		return hold_time;
	}


	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setHold_time(String hold_time) {
		this.hold_time = hold_time;
	}

	public String getCurrent_rate() {
		return current_rate;
	}

	public void setCurrent_rate(String current_rate) {
		this.current_rate = current_rate;
	}

	public String getCollect_earn() {
		return collect_earn;
	}

	public void setCollect_earn(String collect_earn) {
		this.collect_earn = collect_earn;
	}

	public String getTip() {
		return tip;
	}
	
	public void setTip(String tip) {
		this.tip = tip;
	}


	/**
	 * Second field group. The accessors above can reference it because field order does not limit
	 * visibility inside methods.
	 */
	private String id;
	private String hold_time;
	private String current_rate;
	private String collect_earn;


}
