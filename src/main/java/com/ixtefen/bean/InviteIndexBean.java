/*
 * Data for the invite page: the title, rebate figures and count, the code, the rule and list URLs,
 * and the share banner, icon, title, message, URL and tip. The last four fields describe the left
 * and right QR-code panels of the share page.
 */
package com.ixtefen.bean;

/**
 * 邀请有奖活动
 */
public class InviteIndexBean extends BaseBean
{
    public String invite_title;
    public String latest_rebate;
    public String yesterday_rebate;
    public String invite_rebate_rate;
    public String plus_collect_rebate;
    public String invite_code;
    public String invite_rebate;
    public String invite_share_banner;
    public String invite_list_url;
    public String invite_rule_url;
    public String invite_share_icon;
    public String invite_share_title;
    public String invite_count;
    public String invite_share_msg;
    public String invite_share_url;
    public String invite_share_tip;

    /** 分享页二维码扫描模块的字段 **/
    public String invite_share_tip_left; // 左提示语
    public String invite_share_pic_left_url; // 左二维码背景
    public String invite_share_tip_right; // 右提示语
    public String invite_share_pic_right_url; // 右二维码背景
}
