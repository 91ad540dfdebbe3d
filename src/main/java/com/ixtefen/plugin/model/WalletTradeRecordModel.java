/*
 * One page of trade records from the wallet gateway; the result list starts as an empty list, not
 * null.
 */
package com.ixtefen.plugin.model;

import java.util.ArrayList;

/**
 * 描述：一页交易记录（/wallet/querySelfBatchTradeRecord）
 */
public class WalletTradeRecordModel extends BaseModel {
    public ArrayList<WalletTradeRecordResultDetails> mobileQuerySelfTradeRecordResults = new ArrayList<WalletTradeRecordResultDetails>();
}
