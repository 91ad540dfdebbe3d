/*
 * One H5 application shown on the wallet home page, with names, icons and start URL, plus the
 * level, prevention and navigation codes explained on their fields.
 */
package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * 描述：首页的H5应用
 */
public class WalletH5AppInfo implements Serializable {
    public String appType;
    public String appName;
    public String appExtDesc;
    public String appIconUrl;
    public String appSubIconUrl;
    public String appStartUrl;
    /** 0 H5应用，1 交易记录，2 敬请期待（不可点），-1 更多 */
    public String appLevel;
    /** 是否阻止交易,0是不阻止交易,1是阻止交易（未绑卡时） */
    public String appIsPrevent;
    /** 1 只显示关闭按钮 */
    public String navType;
}
