/*
 * Holds process-wide static settings for the wallet plugin: the gateway address and a screen-size
 * string shared by every caller.
 */
package com.ixtefen.plugin.utils;

/**
 * 描述：钱包插件的全局设置
 */
public class Constants {
    /** 钱包网关地址，由宿主在 IxteFenInterface.gotoWalletByView 传入 */
    private static String currUrl;
    private static String screenXY = "";

    public static String getCurrUrl() {
        // A null field falls back to the system property, which may itself be null, so passing
        // null to setCurrUrl brings the fallback back.
        return currUrl != null ? currUrl : System.getProperty("ixtefen.wallet_url");
    }

    public static void setCurrUrl(String url) {
        currUrl = url;
    }

    public static String getScreenXY() {
        return screenXY;
    }

    public static void setScreenXY(String xy) {
        screenXY = xy;
    }
}
