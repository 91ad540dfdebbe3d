/*
 * Encodes the key's UTF-8 bytes as URL-safe Base64 without line breaks, so it fits in a query
 * parameter.
 */
package com.ixtefen.util;

import android.util.Base64;

/**
 * 把CryptoUtil.buildSignedParams生成的AES密钥编码为url参数tm，H5服务器据此解开data
 */
public class KeyUtil {

	public static String generateKey(String key) throws Exception {
		return Base64.encodeToString(key.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
