/*
 * Data of the wallet home page reply: status flag and message, the member id, entry URLs, and
 * lists of carousel items, H5 apps, more-page apps and bank cards, each starting empty rather than
 * null.
 */
package com.ixtefen.plugin.model;

import java.util.ArrayList;

/**
 * 描述：钱包首页（/wallet/walletGate）的数据
 */
public class WalletGateModel extends BaseModel {
    public boolean success;
    public String message;
    /** 网关的会员编号 */
    public String memberUserId;
    public String bindBankCardStartUrl;
    public String refreshURL;
    public ArrayList<WalletCarouselInfo> walletCarouselInfos = new ArrayList<WalletCarouselInfo>();
    public ArrayList<WalletH5AppInfo> walletH5AppInfos = new ArrayList<WalletH5AppInfo>();
    public ArrayList<WalletMoreH5AppInfo> walletH5AppMoreInfos = new ArrayList<WalletMoreH5AppInfo>();
    public ArrayList<WalletCardInfoModel> bankCards = new ArrayList<WalletCardInfoModel>();
}
