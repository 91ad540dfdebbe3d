/*
 * Process-wide gateway base URL; getBaseUrl returns null until it is set, and only classes in this
 * package can set it.
 */
package com.melnetec.plugin.certification.utils;

public class Constants {

	/** 支付网关地址，由MelnetecInterface.gotoPay传入 */
	private static String baseUrl;

	public static String getBaseUrl() {
		return baseUrl;
	}

	static void setBaseUrl(String url) {
		baseUrl = url;
	}
}
