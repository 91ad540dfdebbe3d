package com.ixtefen.util;

/**
 * 各页面自己的SharedPreferences中使用的键
 */
public class PrefKeys {

	/** 活期页提示红点已隐藏 */
	public static final String TIP_POINT_HIDDEN = "tip_point_hidden";
}
