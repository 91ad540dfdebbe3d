package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 获取各模块是否显示小红点
 */
public class GetListRedHotBean implements Serializable
{
    private static final long serialVersionUID = 4478927128017982665L;
    //小红点相关
    public String discover;//发现
    public String wallet;//钱包
    public String account_info;//帐户信息
    public String money_coupon;//零钱券
    public String account_bonus;//我的红包
    public String account_coupon;//我的优惠券
    public String message_center;//消息中心
}
