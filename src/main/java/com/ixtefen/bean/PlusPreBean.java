/*
 * Response bean for an item in reservation, adding id, money, tip and float rate strings to the
 * inherited status fields, with read-only accessors.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 定投宝预约中
 */
public class PlusPreBean extends BaseBean implements Serializable {
	public String id;
	public String money;
	public String tip;
	public String float_rate;

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getTip() {
		return tip;
	}

	public String getFloat_rate() {
		return float_rate;
	}
}
