/*
 * Resolves plugin resources by name at run time. Ordinary resources go through
 * Resources.getIdentifier in the app's own package; styleables are read by reflection from that
 * package's R$styleable class. Several methods are aliases that look up the same resource type.
 */
package com.melnetec.plugin.certification.utils;

import android.content.Context;

/**
 * 按名称查找插件资源（插件不依赖宿主的R类）
 */
public class ResourceHelper {

	static int get(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists; CommonUtils.getBankIconId
		// relies on this 0 to fall back.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getViewId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static String getString(Context context, String name) {
		// A missing name gives id 0, and getString then throws Resources.NotFoundException.
		return context.getString(getStringId(context, name));
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getDrawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getStyle(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getAnimId(Context context, String name) {
		return get(context, name, "anim");
	}

	public static int getColorId(Context context, String name) {
		return get(context, name, "color");
	}

	/**
	 * 属性所在styleable的id数组，name可为styleable名或其属性名（styleable_attr）
	 */
	public static int[] getStyleableIds(Context context, String name) {
		// Cuts at the first '_': "gridPasswordView_passwordLength" and "gridPasswordView" both
		// resolve to the gridPasswordView id array.
		int i = name.indexOf('_');
		return (int[]) styleable(context, i > 0 ? name.substring(0, i) : name);
	}

	public static int getStyleableIndex(Context context, String name) {
		// The index field is a static int, so Field.get boxes it and this cast unboxes it.
		return (Integer) styleable(context, name);
	}

	static Object styleable(Context context, String name) {
		try {
			// R fields are static, hence get(null); any failed lookup becomes an
			// IllegalArgumentException naming the styleable.
			return Class.forName(context.getPackageName() + ".R$styleable").getField(name).get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("no styleable " + name, e);
		}
	}
}
