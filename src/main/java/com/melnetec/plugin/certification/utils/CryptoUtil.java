/*
 * Keeps one process-wide AES key and uses it to turn bytes into Base64 ciphertext, and Base64
 * ciphertext back into UTF-8 text. initKey must run before encrypt or decrypt. Until then key is
 * null, and both calls throw IllegalStateException.
 */
package com.melnetec.plugin.certification.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据的AES加解密：由种子（随机数）派生16字节密钥
 */
public class CryptoUtil {

	private static CryptoUtil instance;
	private String key;

	public static synchronized CryptoUtil getInstance() {
		if (instance == null) {
			instance = new CryptoUtil();
		}
		return instance;
	}

	/** 由种子派生密钥：种子MD5的前16位十六进制字符 */
	public void initKey(String seed) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Eight digest bytes give sixteen hex characters, and their UTF-8 bytes form the
			// 16-byte AES-128 key.
			for (int i = 0; i < 8; i++) {
				sb.append(String.format("%02x", d[i] & 0xff));
			}
			key = sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getKey() {
		return key;
	}

	public String encrypt(byte[] data) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String data) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A new Cipher is built on every call, so the shared instance keeps no cipher state between
	 * calls.
	 */
	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
