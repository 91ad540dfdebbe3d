/*
 * Reply for 理财 data. It combines account and user beans, rates, on/off switches, notices, a 定期宝
 * item list with a more-pages flag, 零钱宝 data, tips and pop-up banners. The switches are strings
 * such as 0 or 1 rather than booleans. Notice, Licai_plus, Licai_tips and Licai_banner are
 * non-static inner classes, so each instance holds a reference to its enclosing LicaiBean.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 理财bean(定期宝+活期宝)
 */
public class LicaiBean extends BaseBean
{
    public AccountBean account;
    public UserBean user;
    public String rate;
    public String composite_rate;//复利百分比字段
    public String amount_availble;//可用本金
    public String bonus_on;//红包开关0,无  1有
    public String coupon_on;//优惠券开关0,无  1有
    public String new_on;  //0无限制 1理财超过三天0理财不超过三天
    public List<Notice> notice;//公告列表
    /**
     * Reuses DingqiItemBean, the same item type as the 定期宝 list beans.
     */
    public List<DingqiItemBean> dinvest; //定期宝产品列表
    public String million_interest;
    public String coupon_rate;//优惠券最高利率
    public String coupon_url;//优惠券的跳转地址
    public Licai_plus plus; //活期宝的数据
    public Licai_tips tips; //tips说明
    /**
     * A primitive boolean, so it reads false when the reply never sets it.
     */
    public boolean borrow_has_more;
    public List<Licai_banner> slides;//理财弹窗广告数据
    /**
     * 公告对象Bean
     */
    public class Notice implements Serializable
    {
        public String title;
        public String pub_time;
        public String id;
    }

    /**
     * 零钱宝数据
     */
    public class Licai_plus implements Serializable
    {
        /**零钱宝可用余额*/
        public String plus_availble;
        /**零钱宝波动利率*/
        public String float_rate;
        /**零钱宝年化利率*/
        public String increase_rate ;
        /**零钱宝月收益倍率区间*/
        public String min_rate ;
        public String max_rate ;
        /**零钱宝是否可转账 0不可转账/1可转账*/
        public String redeemable_day ;
        /** 零钱宝开关 **/
        public String plus_on;

    }

    public class Licai_tips implements Serializable
    {
        // 定期宝tips说明
        public String bank_tip;
        public String pre;
        public String is_pre;
        public String money_coupon;

        // 零钱宝tips说明
        public String plus_off;
        public String plus_pre;
        public String not_pre;
        public String composite_tip;//复利说明
    }

    /**
     * 弹窗广告对象Bean
     */
    public class Licai_banner implements Serializable
    {
        public String img_url;//图片地址
        public String url;//跳转地址
        /**
         * token_flag and login_status are strings, so callers test their text rather than a
         * boolean.
         */
        public String token_flag;//是否携带token标识
        public String login_status;//是否判断是否登录标识
        public String share_icon;// 图片URL地址
        public String share_url;// 分享跳转的URL地址
        public String share_title;// 分享title
        public String share_msg;// 分享内容描述
    }
}
