/*
 * Bank card list reply; the list starts as an empty list, not null.
 */
package com.ixtefen.plugin.model;

import java.util.ArrayList;

/**
 * 描述：用户银行卡列表（/wallet/queryUserBankList）
 */
public class WalletCardListModel extends BaseModel {
    public ArrayList<WalletCardInfoModel> bankCards = new ArrayList<WalletCardInfoModel>();
}
