package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 用户账户信息，余额等
 */
public class AccountBean implements Serializable
{
    /**
     * Changing this value makes AccountBean copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4478927128017982665L;

    /**
     * All amounts are strings as received and must be parsed before any arithmetic.
     */
    public String amount_availble; //用户账户可用余额
    public String total;// 总额
    public String use_money;// 用于投资
    public String tender_money;// 投标中金额
    public String pre_money;// 待收本金
    public String interest_money;// 待收利息
    public String integrate_huoqi_money;// 活期金额
    public String freeze_money;// 冻结金额
    public String fill_money; //充值总额
    public String invest_freeze;// 投标中冻结金额

    /** 定期宝数据 **/
    public String dinvest_total_money;// 定期宝累计金额
    public String collected_capital;// 定期宝待收本金
    public String collected_interest;// 定期宝待收利息


    // 定期账户
    public String ding_total_money;// 总额，定期账户，活期账户，零钱宝，定期宝
    public String plus_amount_avalible; //零钱宝可用余额
    public String plus_money;//零钱宝金额
    public String plus_total_money;// 零钱宝累计金额


}
