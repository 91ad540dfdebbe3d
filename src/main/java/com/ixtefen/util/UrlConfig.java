/*
 * Each server address is read from a system property, falling back to AppConfig.API_URL when the
 * property is not set.
 */
package com.ixtefen.util;

import com.ixtefen.AppConfig;

/**
 * 服务器地址：取自系统设置，缺省为AppConfig中的地址
 */
public class UrlConfig {

	/** 友盟推送别名类型 */
	public static final String ALIAS_TYPE = "ixtefen";

	public static String getBaseUrl() {
		return System.getProperty("ixtefen.api_url", AppConfig.API_URL);
	}

	/** 钱包网关 */
	public static String getWalletUrl() {
		// With no property set, the wallet gateway is the API address plus "/wallet".
		return System.getProperty("ixtefen.wallet_url", AppConfig.API_URL + "/wallet");
	}

	/** 认证支付网关 */
	public static String getPayEnv() {
		return System.getProperty("ixtefen.pay_url", AppConfig.API_URL);
	}
}
