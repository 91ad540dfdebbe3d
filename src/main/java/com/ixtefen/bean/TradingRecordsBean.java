/*
 * One row of the trading-record list, with year-month, name, money, time and result all held as
 * strings; nothing here formats or checks them, so display code receives the values exactly as
 * they were set.
 */
package com.ixtefen.bean;

/**
 * 交易记录列表项
 */
public class TradingRecordsBean {
	public String yearMonth;
	public String name;
	public String money;
	public String time;
	public String result;

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
