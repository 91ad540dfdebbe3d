/*
 * Casts JsonParser.parse's result to T, which is null on failure.
 */
package com.ixtefen.util;

/**
 * JSON字符串转对象
 */
public class JsonUtil {

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Class<T> clazz) {
		return (T) JsonParser.parse(json, clazz);
	}
}
