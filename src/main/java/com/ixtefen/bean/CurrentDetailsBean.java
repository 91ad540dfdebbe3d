/*
 * Groups an AccountBean, a UserBean, a UserStatisticsBean and a separate integrate_huoqi_money
 * string for 活期 account details.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 活期的账户详细信息Bean
 */
public class CurrentDetailsBean implements Serializable
{

    private static final long serialVersionUID = 4778927128012382665L;

    public AccountBean account;
    public UserBean tender_money;
    public UserStatisticsBean user_statistics;
    public String integrate_huoqi_money;//活期转出所用字段

}
