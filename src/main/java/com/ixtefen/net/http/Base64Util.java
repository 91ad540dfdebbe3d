/*
 * Thin wrapper that passes bytes and flags straight to android.util.Base64 for encoding and
 * decoding.
 */
package com.ixtefen.net.http;

import android.util.Base64;

/**
 * Base64编解码，flags同android.util.Base64
 */
public class Base64Util {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
