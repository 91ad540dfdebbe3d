/*
 * Holds the preference key under which the version update type is stored.
 */
package com.ixtefen.util;

/**
 * 与PreferenceUtil同一个存储；版本更新的类型(optional/required)
 */
public class SharedPreferencesUtil extends PreferenceUtil {

	public static final String KEY_VERSION_UPDATE = "version_update";
}
