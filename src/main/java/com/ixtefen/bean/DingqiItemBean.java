/*
 * One 定期宝 investment entry, used by the lists in DingqiInvestListBean, LicaiBean and
 * DingqiMyListBean. Every field is a string, so amounts, rates and dates must be parsed by the
 * reader.
 */
package com.ixtefen.bean;

public class DingqiItemBean extends BaseBean
{

    public String borrow_id;
    public String name; //借款标题
    public String name_tag; //借款标题tag
    public String repay_start_time; //还款开始时间
    public String borrow_amount; //借款总金额
    public String borrow_amount_no; //进度
    public String borrow_amount_yes; //可投金额

    public String rate;   // 预期年化,{后台拼接加上%}
    public String borrow_loan_period;

    public String loan_period; //投资期限
    public String deal_type; //单位，天/月
    public String repayed_interest;//已赚利息
    public String shop_info;//商户信息
    public String id;//id标识
    public String invest_money;//投资金额
    public String borrow_status;
    public String borrow_start_time;
    public String expected_earn;
    public String is_show_award;

}
