/*
 * Forwards to KeyUtil.generateKey, so both produce the same encoding.
 */
package com.ixtefen.util;

/**
 * url参数tm：同KeyUtil.generateKey
 */
public class EncryptUtil {

	public static String encryptKey(String key) throws Exception {
		return KeyUtil.generateKey(key);
	}
}
