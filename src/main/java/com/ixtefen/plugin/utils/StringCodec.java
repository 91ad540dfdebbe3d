/*
 * Converts text to single-line Base64 of its UTF-8 bytes and back, so decode(encode(s)) returns s;
 * for example "ab" encodes to "YWI=". Decode also accepts line-broken input.
 */
package com.ixtefen.plugin.utils;

import android.util.Base64;

/**
 * 描述：不加密请求（postWithEncode）的数据编码：UTF-8 的 Base64
 */
public class StringCodec {

    public static String encode(String src) {
        try {
            return Base64.encodeToString(src.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String src) {
        try {
            return new String(Base64.decode(src, Base64.DEFAULT), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
