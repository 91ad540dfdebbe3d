/*
 * Loads the red-dot list and marks single dots read. Both loading paths fetch through RedDotApi
 * and, on success, call back into applyRedHot, which writes each red-dot value into the
 * IxteFenApplication singleton; one path then notifies the main view, the other sends a broadcast.
 * Marking a dot read sends a cancel request whose failures are only logged.
 */
package com.ixtefen.util;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.api.RedDotApi;
import com.ixtefen.api.RedDotCancelModel;
import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.view.interfaces.IMainActView;

public class LoginStateHelper {

	/**
	 * These keys match, one for one, the GetListRedHotBean field names read by applyRedHot.
	 */
	public static final String DISCOVER_TAB = "discover";
	public static final String WALLET_TAB = "wallet";
	public static final String ACCOUNT_INFO = "account_info";
	public static final String ACCOUNT_COUPON = "account_coupon";
	public static final String MONEY_COUPON = "money_coupon";
	public static final String ACCOUNT_BONUS = "account_bonus";
	public static final String MESSAGE_CENTER = "message_center";

	public void loadRedHot(Activity activity, IMainActView view) {
		RedDotApi model = new RedDotApi();
		model.fetchRedDotList(activity, new RedHotLoadCallback(this, view));
	}
	public void loadRedHotWithBroadcast(Activity activity) {
		RedDotApi model = new RedDotApi();
		model.fetchRedDotList(activity, new RedHotBroadcastCallback(this, activity));
	}
	public static void requestRedHot(Activity activity, String dotId) {
		new RedDotCancelModel().cancelRedDot(activity, new RedHotErrorCallback(), dotId);
	}

	/**
	 * init and saveRegisterState differ only in how success is reported: a view callback versus a
	 * broadcast.
	 */
	public void init(Activity activity, IMainActView view) {
		loadRedHot(activity, view);
	}
	public void saveRegisterState(Activity activity) {
		loadRedHotWithBroadcast(activity);
	}
	/**
	 * markRead and reportBadgeRead make the same call; the dotId is passed straight to the cancel
	 * request.
	 */
	public static void markRead(Activity activity, String dotId) {
		requestRedHot(activity, dotId);
	}
	public static void reportBadgeRead(Activity activity, String dotId) {
		requestRedHot(activity, dotId);
	}

	/**
	 * Each of the seven fields is written through its paired setter, account_coupon to setEmail,
	 * money_coupon to setAddress and so on, with "0" stored when CommonUtils.isEmpty is true, so
	 * an empty wallet leaves the avatar url at "0". The bean must be non-null; both callers check
	 * instanceof first.
	 */
	void applyRedHot(GetListRedHotBean listRedHotBean){
		if (!CommonUtils.isEmpty(listRedHotBean.account_coupon)) {
			IxteFenApplication.getInstance().setEmail(listRedHotBean.account_coupon);
		} else {
			IxteFenApplication.getInstance().setEmail("0");
		}
		if (!CommonUtils.isEmpty(listRedHotBean.money_coupon)) {
			IxteFenApplication.getInstance().setAddress(listRedHotBean.money_coupon);
		} else {
			IxteFenApplication.getInstance().setAddress("0");
		}

		if (!CommonUtils.isEmpty(listRedHotBean.account_info)) {
			IxteFenApplication.getInstance().setNickname(listRedHotBean.account_info);
		} else {
			IxteFenApplication.getInstance().setNickname("0");
		}
		if (!CommonUtils.isEmpty(listRedHotBean.wallet)) {
			IxteFenApplication.getInstance().setAvatarUrl(listRedHotBean.wallet);
		} else {
			IxteFenApplication.getInstance().setAvatarUrl("0");
		}
		if (!CommonUtils.isEmpty(listRedHotBean.discover)) {
			IxteFenApplication.getInstance().setMobile(listRedHotBean.discover);
		} else {
			IxteFenApplication.getInstance().setMobile("0");
		}
		if (!CommonUtils.isEmpty(listRedHotBean.account_bonus)) {
			IxteFenApplication.getInstance().setSessionId(listRedHotBean.account_bonus);
		} else {
			IxteFenApplication.getInstance().setSessionId("0");
		}
		if (!CommonUtils.isEmpty(listRedHotBean.message_center)) {
			IxteFenApplication.getInstance().setMessageCenterBadge(listRedHotBean.message_center);
		} else {
			IxteFenApplication.getInstance().setMessageCenterBadge("0");
		}
	}

}
