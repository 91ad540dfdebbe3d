/*
 * Static helpers used across the app: a single shared Toast, amount and phone formatting, date
 * formatting, screen and density math, bank icon lookup, network state, URL query parsing,
 * starting the card-binding page, common request params and process exit. Many public methods are
 * plain aliases that forward to one implementation, so the behavior lives in formatAmount,
 * maskPhone, getBankIconId, isNetworkAvailable and openBindCard. The only state is the static
 * toast, which each showToast replaces.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.ixtefen.net.http.RequestParams;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：判空、格式化、屏幕尺寸、网络、Toast等
 */
public class CommonUtils {

	/**
	 * The last Toast shown by this class; cancelToast clears it.
	 */
	private static Toast toast;

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/** 显示Toast，新的提示替换正在显示的提示 */
	public static void showToast(Context context, String msg) {
		// Cancelling first makes the new message replace the visible one instead of queueing
		// behind it.
		cancelToast();
		// The application context keeps this static field from referencing the calling Activity.
		toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToastRes(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showMessage(Context context, String msg) {
		showToast(context, msg);
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/** 金额保留两位小数(舍去多余位)，千分位分隔；不是数字时原样返回 */
	public static String formatAmount(String amount) {
		return formatAmount(amount, 2);
	}

	public static String formatAmount(String amount, int scale) {
		if (isEmpty(amount)) {
			return amount;
		}
		try {
			// Truncates toward zero: 1234567.899 becomes 1234567.89 and -1.239 becomes -1.23.
			BigDecimal value = new BigDecimal(amount.trim()).setScale(scale, RoundingMode.DOWN);
			// The pattern gets one 0 per decimal place so trailing zeros stay: scale 2 turns 5
			// into 5.00 and 1234567.89 into 1,234,567.89; scale 0 uses #,##0.
			DecimalFormat df = new DecimalFormat(scale > 0 ? "#,##0." + "0000000000".substring(0, scale) : "#,##0");
			return df.format(value);
		} catch (NumberFormatException e) {
			// Text that is not a number, such as 12a, comes back unchanged.
			return amount;
		}
	}

	public static String formatBalance(String amount) {
		return formatAmount(amount);
	}

	public static String formatMoney(String amount) {
		return formatAmount(amount);
	}

	/** 手机号按3-4-4分组显示；其他(金额，如MoneyFormatter的调用者)按千分位格式化 */
	public static String formatPhone(String phone) {
		// Exactly 11 digits counts as a phone; anything else, like 1234.5, goes through
		// formatAmount and becomes 1,234.50.
		if (isEmpty(phone) || !phone.matches("\\d{11}")) {
			return formatAmount(phone);
		}
		// 13812345678 becomes 138 1234 5678.
		return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
	}

	/** 手机号中间四位显示为* */
	public static String maskPhone(String phone) {
		if (isEmpty(phone) || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three characters and everything from index 7: 13812345678 becomes
		// 138****5678.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	public static String maskMobile(String phone) {
		return maskPhone(phone);
	}

	public static boolean isValidPhone(String phone) {
		return MoneyFormatter.isValidPhone(phone);
	}

	public static boolean isPhoneNumber(String phone) {
		return MoneyFormatter.isValidPhone(phone);
	}

	/** 日期为null时取当前时间 */
	public static String formatDate(Date date, String pattern) {
		// A fresh SimpleDateFormat per call is never shared between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date == null ? new Date() : date);
	}

	public static String formatTime(Long time, String pattern) {
		return formatDate(time == null ? null : new Date(time), pattern);
	}

	public static int dip2px(float dp, Context context) {
		// Adding 0.5 before truncating rounds positive results: 15 dp at density 1.5 is 22.5 and
		// gives 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽高(像素) */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	public static int getScreenWidth(Activity activity) {
		return getScreenSize(activity)[0];
	}

	/** 广告条高度：宽高比5:2 */
	public static int getBannerHeight(Activity activity) {
		// A 1080-pixel-wide screen gives a 432-pixel banner.
		return getScreenWidth(activity) * 2 / 5;
	}

	/** 银行图标：以银行简称(小写)命名的drawable，没有时为0 */
	public static int getBankIconId(Context context, String bankShortName) {
		if (isEmpty(bankShortName)) {
			return 0;
		}
		// Locale.US lowercasing turns XYZ into xyz under any device locale; getIdentifier returns
		// 0 when no drawable has that name.
		return context.getResources().getIdentifier(bankShortName.toLowerCase(Locale.US), "drawable", context.getPackageName());
	}

	public static int getBankIconResId(Context context, String bankShortName) {
		return getBankIconId(context, bankShortName);
	}

	public static int getDrawableId(Context context, String bankShortName) {
		return getBankIconId(context, bankShortName);
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 取url中参数的原始(未解码)值 */
	public static String getUrlParam(String url, String name) {
		if (isEmpty(url) || url.indexOf('?') < 0) {
			return null;
		}
		// Only the first matching pair counts; pairs without = or with an empty name are skipped,
		// and for b in p?a=1&b=x%20y the result is x%20y.
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && pair.substring(0, i).equals(name)) {
				return pair.substring(i + 1);
			}
		}
		return null;
	}

	/** 解析a=1&b=2形式的参数(值已解码) */
	public static Map<String, String> parseUrlParams(String query) {
		Map<String, String> map = new HashMap<String, String>();
		// A repeated name keeps its last value, and a value that fails to decode is stored raw;
		// a=1&b=x%20y gives a to 1 and b to x y.
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				try {
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				} catch (Exception e) {
					map.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		}
		return map;
	}

	/** 绑定银行卡：首次充值时绑定并验证银行卡 */
	public static void openBindCard(Activity activity) {
		// Starts RechargeActivity by class name, passing the saved token (empty when none) and
		// from set to 0.
		Intent intent = new Intent().setClassName(activity, "com.ixtefen.view.activity.RechargeActivity");
		intent.putExtra("token", (String) PreferenceUtil.get(activity, PreferenceUtil.KEY_TOKEN, ""));
		intent.putExtra("from", 0);
		activity.startActivity(intent);
	}

	/** 已填写姓名未验证：通过充值绑卡完成实名认证 */
	public static void goToVerify(Activity activity) {
		openBindCard(activity);
	}

	public static void startIdentityVerification(Activity activity) {
		openBindCard(activity);
	}

	/** 每个请求都带的公共参数：平台(1=android)和版本号 */
	public static void addCommonParams(RequestParams params, Context context) {
		// Platform is always 1; version is the versionName, or empty when package info is missing.
		params.put("platform", "1");
		params.put("version", getVersionName(context));
	}

	/** 关闭所有页面并结束进程 */
	public static void exitApp() {
		// Activities are finished before the process is killed.
		ActivityStackUtil.finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
