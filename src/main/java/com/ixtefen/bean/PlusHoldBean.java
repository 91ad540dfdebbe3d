/*
 * Describes one held fixed-term position as private strings for amount, rates, times, an id, a
 * redeemable flag, a max-rate flag and a tip, each with a getter and setter. Nothing is computed
 * or checked. Each accessor only reads or writes its own field, and every field starts null.
 * Fields are declared in three separate groups, but the accessors cover all thirteen of them.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/** 定期持有中
 *
 */
public class PlusHoldBean extends BaseBean  implements Serializable {
	
	/**
	 * is_redeemable and is_max_rate are strings rather than booleans, so they must be compared as
	 * text, not tested directly.
	 */
	private String is_redeemable;
	private String tip;
	private String last_day_rate;
	private String money;
	private String float_rate;
	private String is_max_rate;
	

	public String getIs_max_rate() {
		return is_max_rate;
	}

	public void setIs_max_rate(String is_max_rate) {
		this.is_max_rate = is_max_rate;
	}

	public void setFloat_rate(String float_rate) {
		this.float_rate = float_rate;
	}

	public String getFloat_rate() {
		return float_rate;
	}

	/**
	 * These accessors use id, which is declared further down. Java lets methods refer to fields
	 * wherever they are declared in the class.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getHold_time() {
		return hold_time;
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

	/**
	 * Second field group, read and written by the accessors above it.
	 */
	private String id;
	private String hold_time;
	private String current_rate;
	private String collect_earn;

	public String getIs_redeemable() {
		return is_redeemable;
	}
	
    public void setIs_redeemable(String is_redeemable) {
		this.is_redeemable = is_redeemable;
	}
	
	/**
	 * Backed by increased_rate in the third field group at the end of the class.
	 */
	public String getIncreased_rate() {
		return increased_rate;
	}
	
	public void setIncreased_rate(String increased_rate) {
		this.increased_rate = increased_rate;
	}
	
	public String getNeed_time() {
		return need_time;
	}
	
	public void setNeed_time(String need_time) {
		this.need_time = need_time;
	}
	
	public String getLast_day_rate() {
		return last_day_rate;
	}
	
	public void setLast_day_rate(String last_day_rate) {
		this.last_day_rate = last_day_rate;
	}
	
	public String getLast_day_time() {
		return last_day_time;
	}
	
	public void setLast_day_time(String last_day_time) {
		this.last_day_time = last_day_time;
	}
	
	public String getTip() {
		return tip;
	}
	
	public void setTip(String tip) {
		this.tip = tip;
	}

	private String increased_rate;
	private String need_time;
	private String last_day_time;
	
}
