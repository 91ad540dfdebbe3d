/*
 * Serializable holder for the 零钱宝 summary: six money strings, four has_more strings and four lists
 * (plus_pre_list, plus_hold_list, redeem_deal_list and redeem_success_list). All fields are
 * private and reached only through the getters and setters below. These read and write the fields
 * directly, with no checks or copies, so a getter returns the same list object its setter stored,
 * and each field stays null until set.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.List;

public class DingtoubaoListBean implements Serializable
{
    private static final long serialVersionUID = 4478927128017982665L;

    /**
     * Money values are kept as strings exactly as received; none of them is parsed or checked
     * here.
     */
    private String plus_money;//零钱宝
    private String plus_pre_money;
    private String plus_redeem_money;
    private String cumulative_plus_earn;
    private String plus_collect_earn;
    private String plus_total_money;

    /**
     * The four has_more flags are strings, so callers compare text rather than test a boolean.
     */
    private String pre_has_more;
    private String hold_has_more;
    private String deal_has_more;
    private String success_has_more;
    /**
     * Each list field keeps its element type, but its getter below returns List<?>.
     */
    private List<PlusPreBean> plus_pre_list;
    private List<PlusHoldBean> plus_hold_list;//持有中
    private List<RedeemDealBean> redeem_deal_list;//转出处理中
    private List<RedeemSucceedBean> redeem_success_list;//转出完成

    /**
     * The setter and getter for plus_total_money sit apart from the other pairs but work the same
     * way.
     */
    public void setPlus_total_money(String plus_total_money)
    {
        this.plus_total_money = plus_total_money;
    }

    public String getPlus_total_money()
    {
        return plus_total_money;
    }

    public void setPlus_money(String plus_money)
    {
        this.plus_money = plus_money;
    }

    public void setPlus_pre_money(String plus_pre_money)
    {
        this.plus_pre_money = plus_pre_money;
    }

    public void setPlus_redeem_money(String plus_redeem_money)
    {
        this.plus_redeem_money = plus_redeem_money;
    }

    public void setCumulative_plus_earn(String cumulative_plus_earn)
    {
        this.cumulative_plus_earn = cumulative_plus_earn;
    }

    public void setPlus_collect_earn(String plus_collect_earn)
    {
        this.plus_collect_earn = plus_collect_earn;
    }

    public void setPre_has_more(String pre_has_more)
    {
        this.pre_has_more = pre_has_more;
    }

    public void setHold_has_more(String hold_has_more)
    {
        this.hold_has_more = hold_has_more;
    }

    public void setDeal_has_more(String deal_has_more)
    {
        this.deal_has_more = deal_has_more;
    }

    public void setSuccess_has_more(String success_has_more)
    {
        this.success_has_more = success_has_more;
    }

    public void setPlus_pre_list(List<PlusPreBean> plus_pre_list)
    {
        this.plus_pre_list = plus_pre_list;
    }

    public void setPlus_hold_list(List<PlusHoldBean> plus_hold_list)
    {
        this.plus_hold_list = plus_hold_list;
    }

    public void setRedeem_deal_list(List<RedeemDealBean> redeem_deal_list)
    {
        this.redeem_deal_list = redeem_deal_list;
    }

    public void setRedeem_success_list(List<RedeemSucceedBean> redeem_success_list)
    {
        this.redeem_success_list = redeem_success_list;
    }

    public String getPlus_money()
    {
        return plus_money;
    }

    public String getPlus_pre_money()
    {
        return plus_pre_money;
    }

    public String getPlus_redeem_money()
    {
        return plus_redeem_money;
    }

    public String getCumulative_plus_earn()
    {
        return cumulative_plus_earn;
    }

    public String getPlus_collect_earn()
    {
        return plus_collect_earn;
    }

    public String getPre_has_more()
    {
        return pre_has_more;
    }

    public String getHold_has_more()
    {
        return hold_has_more;
    }

    public String getDeal_has_more()
    {
        return deal_has_more;
    }

    public String getSuccess_has_more()
    {
        return success_has_more;
    }

    /**
     * Returns List<?>, so a caller must cast elements back to PlusPreBean. The same holds for the
     * three list getters after it, with PlusHoldBean, RedeemDealBean and RedeemSucceedBean.
     */
    public List<?> getPlus_pre_list()
    {
        return plus_pre_list;
    }

    public List<?> getPlus_hold_list()
    {
        return plus_hold_list;
    }

    public List<?> getRedeem_deal_list()
    {
        return redeem_deal_list;
    }

    public List<?> getRedeem_success_list()
    {
        return redeem_success_list;
    }
}
