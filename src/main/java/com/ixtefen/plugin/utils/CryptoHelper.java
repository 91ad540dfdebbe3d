/*
 * Keeps one shared AES key that init derives from a seed, and uses it for both encrypt and
 * decrypt. init must therefore run before either call, and a later init replaces the key for every
 * caller. Ciphertext travels as Base64 text.
 */
package com.ixtefen.plugin.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：请求数据的AES加解密。init(种子) 由随机种子生成本次请求的AES密钥（其RSA密文随请求发给网关），
 * 网关用同一密钥加密应答。
 */
public class CryptoHelper {
    private static CryptoHelper instance;
    private String key;

    public static CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    /** 由种子生成16位密钥 */
    public void init(String seed) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            // The MD5 digest is 16 bytes, or 32 lowercase hex characters. Keeping the first 16
            // characters gives 16 ASCII bytes, so the cipher runs as AES-128 with a key built from
            // the first 8 digest bytes.
            key = hex.substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getKey() {
        return key;
    }

    public String encrypt(byte[] data) {
        // NO_WRAP keeps the output on one line; decrypt decodes with DEFAULT, which also accepts
        // line-broken input.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, data), Base64.NO_WRAP);
    }

    public String decrypt(String data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Before init the key is null, and the resulting NullPointerException is rethrown as
     * IllegalStateException. A wrong key or corrupted data fails the same way.
     */
    private byte[] cipher(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
