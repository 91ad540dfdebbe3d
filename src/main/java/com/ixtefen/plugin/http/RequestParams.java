/*
 * Holds form parameters in insertion order and renders them as an
 * application/x-www-form-urlencoded body for HttpClient. put on an existing key replaces its value
 * but keeps its first position. toForm encodes keys and values as UTF-8 and sends a null value as
 * empty, so put("a", null) then put("b", "x y") gives "a=&b=x+y".
 */
package com.ixtefen.plugin.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：POST 表单参数
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /** application/x-www-form-urlencoded 的正文 */
    public String toForm() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
