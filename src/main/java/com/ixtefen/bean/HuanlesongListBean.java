package com.ixtefen.bean;

import java.io.Serializable;
import java.util.List;

public class HuanlesongListBean implements Serializable
{
    /**
     * Same literal as DingqiMyListBean's. Changing it breaks reading older serialized copies.
     */
    private static final long serialVersionUID = 4478927128017982665L;

    /**
     * Same layout as DingqiMyListBean, but with HuanlesongItemBean lists. The has_more flags are
     * strings.
     */
    public String deal_has_more; //进行中 是否还有更多 0没有 1有更多
    public String off_has_more; // 是否还有更多 0没有 1有更多
    public String refund_has_more; // 是否还有更多 0没有 1有更多
    public List<HuanlesongItemBean> invest_deal_list;//进行中列表
    public List<HuanlesongItemBean> invest_off_list;//已结束
    public List<HuanlesongItemBean> invest_refund_list;//还款中

    /** 累计收益**/
    public String cumulative_income;
    /**待收本金**/
    public String collected_capital;
    /**待收利息**/
    public String collected_interest;
    /**投资中金额**/
    public String invest_freeze;

}
