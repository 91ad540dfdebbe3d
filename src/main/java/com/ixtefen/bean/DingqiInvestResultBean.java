/*
 * Result of a 定期宝 investment: bonus figures, the invested amount, and sharing text, icon and link.
 */
package com.ixtefen.bean;

public class DingqiInvestResultBean extends BaseBean
{
    public String bonus_money;
    public String bonus_count;
    public String invest_money;
    public String share_icon;
    public String share_msg;
    public String share_title;
    public String share_url;
}
