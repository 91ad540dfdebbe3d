/*
 * Fills a bean from a JSON object by reflection: parse opens the JSON, fill creates the bean and
 * copies each matching field, value converts one JSON value to the field's type and recurses into
 * fill for nested objects and lists, and newInstance builds objects including non-static inner
 * classes. The bean being filled is passed down as the possible outer instance of nested
 * inner-class beans. Any exception other than a numeric conversion error makes parse log and
 * return null.
 */
package com.ixtefen.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 把接口返回的data(JSON)填入Bean：字段名即JSON的键，支持嵌套Bean(含内部类)和List
 */
public class JsonParser {

	/** 解析失败时返回null */
	public static Object parse(String json, Class<?> clazz) {
		try {
			// A null or String class returns the raw JSON text without parsing.
			if (clazz == null || clazz == String.class) {
				return json;
			}
			return fill(new JSONObject(json), clazz, null);
		} catch (Exception e) {
			LogUtil.log("JsonParser", "parse failed: " + e);
			return null;
		}
	}

	static Object fill(JSONObject json, Class<?> clazz, Object outer) throws Exception {
		Object bean = newInstance(clazz, outer);
		// Walking superclasses up to Object fills inherited fields too.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Static, final and synthetic fields, such as an inner class's outer reference,
				// are skipped, as are keys that are missing or JSON null; these keep their
				// defaults.
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic() || !json.has(field.getName())
						|| json.isNull(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				try {
					// A NumberFormatException keeps the field's default, for example an int field
					// given an empty string; one bad item inside a list leaves the whole list
					// field at its default.
					field.set(bean, value(json.get(field.getName()), field.getType(), field.getGenericType(), bean));
				} catch (NumberFormatException e) {
					// 数字字段为空串等：保留缺省值
				}
			}
		}
		return bean;
	}

	static Object value(Object json, Class<?> type, Type genericType, Object owner) throws Exception {
		if (type == String.class) {
			return json.toString();
		} else if (type == int.class || type == Integer.class) {
			// Numbers are truncated, so 12.7 gives 12; strings are trimmed first, so " 12 " gives
			// 12.
			return json instanceof Number ? ((Number) json).intValue() : Integer.parseInt(json.toString().trim());
		} else if (type == long.class || type == Long.class) {
			return json instanceof Number ? ((Number) json).longValue() : Long.parseLong(json.toString().trim());
		} else if (type == double.class || type == Double.class) {
			return json instanceof Number ? ((Number) json).doubleValue() : Double.parseDouble(json.toString().trim());
		} else if (type == float.class || type == Float.class) {
			return json instanceof Number ? ((Number) json).floatValue() : Float.parseFloat(json.toString().trim());
		} else if (type == boolean.class || type == Boolean.class) {
			// Strings equal to true in any case, or to 1, give true; anything else, such as yes,
			// gives false.
			return json instanceof Boolean ? json : "true".equalsIgnoreCase(json.toString()) || "1".equals(json.toString());
		} else if (List.class.isAssignableFrom(type)) {
			// A raw List reads its items as String; a wildcard or nested generic argument becomes
			// Object, so those items stay raw JSON values.
			Type itemType = genericType instanceof ParameterizedType
					? ((ParameterizedType) genericType).getActualTypeArguments()[0] : String.class;
			Class<?> itemClass = itemType instanceof Class ? (Class<?>) itemType : Object.class;
			// A non-array value here throws ClassCastException, which ends the whole parse with
			// null.
			JSONArray array = (JSONArray) json;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				// Items get the list's owner bean as their outer instance.
				list.add(array.isNull(i) ? null : value(array.get(i), itemClass, itemClass, owner));
			}
			return list;
		} else if (json instanceof JSONObject && type != Object.class) {
			return fill((JSONObject) json, type, owner);
		}
		return json;
	}

	/** 非静态内部类需要外部类对象 */
	static Object newInstance(Class<?> clazz, Object outer) throws Exception {
		Class<?> enclosing = clazz.getEnclosingClass();
		if (enclosing != null && !Modifier.isStatic(clazz.getModifiers()) && clazz.isMemberClass()) {
			// An owner that is an instance of the enclosing class is reused; otherwise a fresh
			// enclosing object is built first.
			if (!enclosing.isInstance(outer)) {
				outer = newInstance(enclosing, null);
			}
			// Needs a constructor taking only the enclosing instance, or a no-argument one below;
			// setAccessible allows private constructors.
			Constructor<?> c = clazz.getDeclaredConstructor(enclosing);
			c.setAccessible(true);
			return c.newInstance(outer);
		}
		Constructor<?> c = clazz.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}
}
