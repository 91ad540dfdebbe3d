/*
 * Carries the data shown once a redemption goes through: a tip, the interest received, the redeem
 * amount, two rates, the hold time and an id. Each is a private string behind a getter and setter
 * that only store and return it. Every field starts null, and nothing is derived from the others.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 赎回中点击go赎回成功
 */
public class RedeemSucceedBean extends BaseBean implements Serializable {
	
	private String tip;
	// 赎回进行中点 到账
	private String receive_interest;

	/**
	 * Writes float_rate, which is declared on the next lines. A method may use a field declared
	 * after it.
	 */
	public void setFloat_rate(String float_rate) {
		this.float_rate = float_rate;
	}

	private String float_rate;

	public String getRedeem_money() {
		return redeem_money;
	}

	public void setRedeem_money(String redeem_money) {
		this.redeem_money = redeem_money;
	}

	/**
	 * hold_time has its getter here and its setter after the id accessors. Both use the single
	 * hold_time field declared at the end of the class.
	 */
	public String getHold_time() {
		return hold_time;
	}

	public String getFloat_rate() {
		return float_rate;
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

	public String getReceive_interest() {
		return receive_interest;
	}

	public void setReceive_interest(String receive_interest) {
		this.receive_interest = receive_interest;
	}

	public String getTip() {
		return tip;
	}
	
	public void setTip(String tip) {
		this.tip = tip;
	}


	/**
	 * The last field group, used by the accessors above. Moving these declarations would not
	 * change behaviour.
	 */
	private String id;

	private String hold_time;
	private String redeem_money;
	private String current_rate;


}
