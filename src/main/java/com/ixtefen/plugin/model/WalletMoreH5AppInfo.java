package com.ixtefen.plugin.model;

/**
 * 描述：“更多”页面的H5应用
 */
public class WalletMoreH5AppInfo extends WalletH5AppInfo {
}
