/*
 * One trade record as the gateway sends it, with every value held as a string except two lists of
 * key/value detail rows, one for amounts and one for other details.
 */
package com.ixtefen.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：一条交易记录
 */
public class WalletTradeRecordResultDetails implements Serializable {
    /** 订单号，翻页时作为上一页的末条 */
    public String merchantNo;
    public String appName;
    public String appIconUrl;
    /** yyyy-MM-dd HH:mm:ss */
    public String finishTime;
    public String totalMoney;
    /** 00 成功，01 失败，02 处理中，03 未支付，04 已关闭 */
    public String orderStatus;
    public String rechargeMobileNo;
    public String toPayUrl;
    /** 客服电话 */
    public String cellNo;
    public ArrayList<WalletTradeDetailListItemModel> transAmountList;
    public ArrayList<WalletTradeDetailListItemModel> transDetailList;
}
