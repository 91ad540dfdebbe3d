/*
 * Wraps one private SharedPreferences file: put picks the typed setter from the value's runtime
 * type, get picks the typed getter from the default's type, and every write commits synchronously.
 * Many constants are aliases that name the same stored key, and the save, setPreference,
 * putString, getPreference, getValue and getString methods forward to put or get. Phone, account
 * and user name have small helpers of their own.
 */
package com.ixtefen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用唯一的SharedPreferences存储。get/put按缺省值的类型读写(String、Boolean、Integer、Long、Float)
 */
public class PreferenceUtil {

	public static final String STORE_NAME = "ixtefen_prefs";

	public static final String KEY_TOKEN = "token";
	/**
	 * TOKEN, PREF_KEY and USER_SESSION all equal token, so they read and write the same entry as
	 * KEY_TOKEN.
	 */
	public static final String TOKEN = KEY_TOKEN;
	public static final String PREF_KEY = KEY_TOKEN;
	public static final String KEY_PHONE = "phone";
	/**
	 * PHONE and USER_PHONE alias KEY_PHONE.
	 */
	public static final String PHONE = KEY_PHONE;
	public static final String USER_PHONE = KEY_PHONE;
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_USER_ID = "user_id";
	public static final String USER_ID = KEY_USER_ID;
	public static final String KEY_REAL_NAME = "real_name";
	/**
	 * KEY_USER_NAME stores into real_name, the same entry as KEY_REAL_NAME.
	 */
	public static final String KEY_USER_NAME = KEY_REAL_NAME;
	public static final String KEY_IDENTITY = "identity";
	public static final String KEY_IDENTITY_TOKEN = KEY_IDENTITY;
	public static final String USER_SESSION = KEY_TOKEN;
	public static final String GESTURE_PASSWORD = "gesture_password";
	public static final String GESTURE_RETRY_COUNT = "gesture_retry_count";
	public static final String KEY_GESTURE_LOCK = "gesture_lock";
	public static final String KEY_BACKGROUND_TIME = "background_time";
	public static final String KEY_APP_LAUNCHED = "app_launched";
	public static final String KEY_PREVIOUS_LAUNCH = "previous_launch";
	public static final String KEY_LAUNCH_URL = "launch_url";
	public static final String KEY_PUSH_ENABLED = "push_enabled";
	/**
	 * KEY_NOTIFICATION_ENABLED shares push_enabled, while KEY_NOTIFY_ENABLED is a separate entry.
	 */
	public static final String KEY_NOTIFICATION_ENABLED = KEY_PUSH_ENABLED;
	public static final String KEY_NOTIFY_ENABLED = "notify_enabled";
	public static final String KEY_SOUND_ENABLED = "sound_enabled";
	public static final String KEY_CUSTOM_MSG = "custom_msg";
	public static final String KEY_PUSH_CUSTOM = KEY_CUSTOM_MSG;
	public static final String KEY_RATE = "rate";
	public static final String KEY_COUPON_RATE = "coupon_rate";
	public static final String KEY_TIPS_PRE = "tips_pre";
	public static final String KEY_TIPS = KEY_TIPS_PRE;
	public static final String KEY_MONEY_COUPON = "tips_money_coupon";
	/**
	 * KEY_TIPS_COUPON aliases KEY_MONEY_COUPON, as KEY_TIPS aliases KEY_TIPS_PRE above.
	 */
	public static final String KEY_TIPS_COUPON = KEY_MONEY_COUPON;
	public static final String KEY_ACTIVITY_TIPS = "activity_tips";
	public static final String KEY_DTB_NEW = "dtb_new";
	public static final String KEY_MERCHANT_ID = "merchant_id";
	public static final String KEY_SIGN = "sign";

	private static SharedPreferences getSp(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, Double included, is stored as its toString text, and a null value
			// goes through putString as null.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = getSp(context);
		// The default's type chooses the getter, so a value stored as an int must be read with an
		// Integer default; a mismatched default makes SharedPreferences throw ClassCastException.
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// A String or null default reads the entry as a string.
		return sp.getString(key, (String) defaultValue);
	}

	public static void save(Context context, String key, Object value) {
		put(context, key, value);
	}

	public static void setPreference(Context context, String key, Object value) {
		put(context, key, value);
	}

	public static void putString(Context context, String key, String value) {
		put(context, key, value);
	}

	public static Object getPreference(Context context, String key, Object defaultValue) {
		return get(context, key, defaultValue);
	}

	public static Object getValue(Context context, String key, Object defaultValue) {
		return get(context, key, defaultValue);
	}

	public static String getString(Context context, String key, String defaultValue) {
		// The cast assumes the key holds a string.
		return (String) get(context, key, defaultValue);
	}

	public static boolean contains(Context context, String key) {
		return getSp(context).contains(key);
	}

	public static void remove(Context context, String key) {
		// Removes one key; clear below empties the whole file, token and gesture settings
		// included.
		getSp(context).edit().remove(key).commit();
	}

	public static void clear(Context context) {
		getSp(context).edit().clear().commit();
	}

	public static void savePhone(Context context, String phone) {
		put(context, KEY_PHONE, phone);
	}

	public static String getPhone(Context context) {
		// An empty string comes back when no phone is saved.
		return getString(context, KEY_PHONE, "");
	}

	public static void saveAccount(Context context, String account) {
		put(context, KEY_ACCOUNT, account);
	}

	/** 登录账号：即登录手机号 */
	public static String getUserAccount(Context context) {
		// Returns the value savePhone wrote, read from KEY_PHONE.
		return getPhone(context);
	}

	public static String getUserName(Context context) {
		// Reads real_name through the KEY_USER_NAME alias.
		return getString(context, KEY_USER_NAME, "");
	}
}
