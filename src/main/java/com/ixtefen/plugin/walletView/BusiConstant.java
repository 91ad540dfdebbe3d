/*
 * Holds the Intent extra key that picks recharge or withdraw, its two string values, and the key
 * for the user's bank card list.
 */
package com.ixtefen.plugin.walletView;

/**
 * 描述：充值/提现页面的参数
 */
public class BusiConstant {
    /** 充值还是提现：recharge / withdraw */
    public static final String charge_type = "charge_type";
    public static final String recharge = "1";
    public static final String withdraw = "2";
    /** 用户的银行卡（WalletCardInfoModel 列表） */
    public static final String listBankCard = "listBankCard";
}
