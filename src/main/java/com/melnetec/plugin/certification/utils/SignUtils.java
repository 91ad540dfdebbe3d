/*
 * Signs text as the MD5 of its UTF-8 bytes, written as 32 uppercase hex digits; masking with 0xff
 * keeps negative bytes at two digits.
 */
package com.melnetec.plugin.certification.utils;

import java.security.MessageDigest;

public class SignUtils {

	/** 请求内容的签名：MD5大写十六进制 */
	public static String sign(String content) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
