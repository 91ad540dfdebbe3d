/*
 * Detail of one 定期宝 item: its borrowing terms, the usable bonus and a list of contract titles with
 * URLs.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DingqiDetailBean extends BaseBean
{

    public Borrow_info borrow_info;
    public Bonus_info bonus_info;
    public ArrayList<Contract> contract;

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * DingqiDetailBean.
     */
    public class Borrow_info implements Serializable
    {
        public String borrow_money;
        public String loan_period;//投资期限
        public String invest_rate;// 起投利率
        /**
         * A boxed Double, so it is null when not set.
         */
        public Double base_interest;
        public String deal_type;//期限类型：1.天 2.月
    }

    public class Bonus_info
    {
        public String bonus_money;//可用奖励
        public String use_rate;//计算红包标准
        public String bonus_tip; //计算方式
    }

    public class Contract implements Serializable
    {
        public String title;//合同模板名
        public String url;
    }
}
