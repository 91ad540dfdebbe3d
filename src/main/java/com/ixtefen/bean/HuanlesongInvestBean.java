/*
 * Investment reply with the amount, id, list URL and an account bean.
 */
package com.ixtefen.bean;

public class HuanlesongInvestBean extends BaseBean
{
    public String invest_money;
    public String invest_id;
    public String licaigouListUrl;
    public AccountBean account;
}
