/*
 * One investment entry in a HuanlesongListBean list; all fields are strings, so amounts and dates
 * must be parsed by the reader.
 */
package com.ixtefen.bean;

public class HuanlesongItemBean extends BaseBean
{

    public String repay_start_time; //还款开始时间
    public String expected_earn;//利息
    public String repayed_interest;//已赚利息
    public String shop_info;//商户信息
    public String name; //借款标题
    public String id;//id标识
    public String invest_money;//投资金额
    public String is_show_award;
    public String borrow_loan_period;
    public String borrow_id;
}
