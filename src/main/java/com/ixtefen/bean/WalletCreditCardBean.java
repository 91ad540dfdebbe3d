/*
 * Four public strings describing an app entry: its type, name, icon URL and start URL.
 */
package com.ixtefen.bean;

/**
 * 从本地app获取的数据json
 * 
 * 
 */
public class WalletCreditCardBean extends BaseBean {
    public String appType; // "card"
    public String appName; // "UCF理财"
    public String appIconUrl; // ""
    public String appStartUrl; // ""
}
