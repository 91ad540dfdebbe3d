/*
 * Builds a query or form string from ordered key/value pairs. Each pair is stored as its raw key
 * plus its already-encoded "key=value" text, so put and putRaw can find and replace entries by raw
 * key. toString joins the stored texts with '&' in insertion order, and null values are never
 * stored.
 */
package com.ixtefen.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数，toString()为 key=value&key2=value2 形式；值为null的参数不发送
 */
public class RequestParams {

    /**
     * Each entry is {raw key, encoded pair}: remove matches index 0, and toString sends index 1.
     */
    private final List<String[]> params = new ArrayList<String[]>();

    /** 设置参数，替换同名参数 */
    public void put(String key, Object value) {
        // Drops every earlier entry with this key first, so put("a",1) then put("a",2) yields
        // "a=2"; put with a null value just deletes the key.
        remove(key);
        add(key, value);
    }

    /** 添加参数，同名参数可有多个 */
    public void add(String key, Object value) {
        if (value != null) {
            // Values pass through String.valueOf, so add("k", 5) gives "k=5", and a space in a key
            // or value encodes as '+'.
            params.add(new String[]{key, encode(key) + "=" + encode(String.valueOf(value))});
        }
    }

    /** 设置参数，键原样发送(不编码)，值编码 */
    public void putRaw(String key, String value) {
        remove(key);
        if (value != null) {
            // The key text is used verbatim, so any '&' or '=' in it is sent as is.
            params.add(new String[]{key, key + "=" + encode(value)});
        }
    }

    public void putParam(String key, String value) {
        put(key, value);
    }

    public void addParam(String key, String value) {
        add(key, value);
    }

    private void remove(String key) {
        for (int i = params.size() - 1; i >= 0; i--) {
            if (params.get(i)[0].equals(key)) {
                params.remove(i);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(param[1]);
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
