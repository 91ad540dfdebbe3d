/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters, or an empty
 * string if anything throws.
 */
package com.ixtefen.util;

import java.security.MessageDigest;

/**
 * MD5摘要(小写十六进制)
 */
public class DigestUtil {

	public static String digest(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
