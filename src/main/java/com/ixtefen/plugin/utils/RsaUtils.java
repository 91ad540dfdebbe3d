/*
 * Encrypts bytes with a Base64 X.509 RSA public key using PKCS#1 v1.5 padding. Input may be at
 * most the key size in bytes minus 11, for example 245 bytes with a 2048-bit key. Failures
 * propagate to the caller.
 */
package com.ixtefen.plugin.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 描述：RSA公钥加密
 */
public class RsaUtils {

    /** publicKey 为 Base64 的 X.509 公钥 */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
