/*
 * Signing is a pass-through: the signature is whatever DigestUtil.digest returns for the same
 * string.
 */
package com.ixtefen.util;

/**
 * url签名：同DigestUtil的摘要
 */
public class SignUtil {

	public static String sign(String str) {
		return DigestUtil.digest(str);
	}
}
