/*
 * Fills a model from a JSON object by reflection. fill creates the instance through its
 * no-argument constructor and walks its class and every superclass below Object. value converts
 * each matching entry to the field's type, recursing into fill for nested objects and into itself
 * for list elements.
 */
package com.ixtefen.plugin.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：把网关应答的JSON按字段名填入模型（含父类字段，列表按泛型类型）
 */
public class JsonParser {

    public static <T> T parse(String json, Class<T> clazz) throws JSONException {
        return fill(new JSONObject(json), clazz);
    }

    private static <T> T fill(JSONObject json, Class<T> clazz) throws JSONException {
        try {
            T model = clazz.newInstance();
            for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Static fields, and keys that are absent or JSON null, are skipped, so those
                    // fields keep their constructor defaults.
                    if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName()) || json.isNull(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(model, value(json.get(f.getName()), f.getType(), f.getGenericType()));
                }
            }
            return model;
        } catch (InstantiationException e) {
            throw new JSONException(e.toString());
        } catch (IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
    }

    private static Object value(Object v, Class<?> type, Type generic) throws JSONException {
        // Scalars go through their text form: 12 becomes "12" for a String field, and only "true"
        // in any case gives a true boolean, so 1 gives false. An unparsable number, such as 12.5
        // into an int, throws NumberFormatException, not JSONException.
        if (type == String.class) {
            return String.valueOf(v);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(String.valueOf(v));
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(String.valueOf(v));
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(String.valueOf(v));
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(String.valueOf(v));
        } else if (List.class.isAssignableFrom(type)) {
            // The element class is the field's first type argument, so List<Item> gives Item.
            Class<?> item = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) v;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(value(array.get(i), item, item));
            }
            return list;
        }
        // Any other type is treated as a nested JSON object and filled the same way.
        return fill((JSONObject) v, type);
    }
}
