/*
 * Collects form fields in first-insertion order and renders them through toString as an
 * application/x-www-form-urlencoded body. A null value is stored as "", so put("a", "x y") then
 * put("b", null) renders "a=x+y&b=".
 */
package com.melnetec.plugin.certification.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数
 */
public class RequestParams {

	/**
	 * Putting an existing key again replaces its value but keeps its original position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	/** application/x-www-form-urlencoded 编码 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
