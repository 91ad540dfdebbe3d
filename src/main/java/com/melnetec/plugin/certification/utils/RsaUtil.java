/*
 * Encrypts bytes with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5 padding. The
 * data must fit in one block: at most 245 bytes for a 2048-bit key.
 */
package com.melnetec.plugin.certification.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

	/**
	 * 用网关的RSA公钥（Base64编码的X.509）加密
	 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
		return cipher.doFinal(data);
	}
}
