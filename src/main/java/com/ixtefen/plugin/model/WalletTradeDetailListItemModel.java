/*
 * One key, description and value row of a trade detail, with a sort field.
 */
package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * 描述：交易详情的一行
 */
public class WalletTradeDetailListItemModel implements Serializable {
    public String paramKey;
    public String paramDesc;
    public String paramValue;
    public String sort;
}
