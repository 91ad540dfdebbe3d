/*
 * Builds a model by reflection. It creates the model with its no-argument constructor, then walks
 * the class and each superclass up to Object, setting every non-static field whose name has a
 * non-null JSON value. String fields take optString. List fields are filled by recursing on each
 * array element with the list's type argument. Fields of any other type keep their defaults.
 */
package com.melnetec.plugin.certification.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 把网关返回的JSON按字段名填入Model（字符串字段、Model列表字段）
 */
public class JsonUtil {

	public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
		return fromJson(new JSONObject(json), clazz);
	}

	static <T> T fromJson(JSONObject json, Class<T> clazz) throws JSONException {
		try {
			T model = clazz.newInstance();
			for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// A missing key and an explicit JSON null both skip the field, leaving its
					// initial value.
					if (Modifier.isStatic(f.getModifiers()) || json.isNull(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					if (f.getType() == String.class) {
						f.set(model, json.optString(f.getName()));
					} else if (List.class.isAssignableFrom(f.getType())) {
						// The field must be declared with a type argument, such as
						// ArrayList<BankModel>, and every array element must be a JSON object.
						Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
						JSONArray array = json.getJSONArray(f.getName());
						List<Object> list = new ArrayList<Object>();
						for (int i = 0; i < array.length(); i++) {
							list.add(fromJson(array.getJSONObject(i), item));
						}
						f.set(model, list);
					}
				}
			}
			return model;
		} catch (InstantiationException e) {
			// A class without an accessible no-argument constructor ends up here as a
			// JSONException.
			throw new JSONException(e.toString());
		} catch (IllegalAccessException e) {
			throw new JSONException(e.toString());
		}
	}
}
