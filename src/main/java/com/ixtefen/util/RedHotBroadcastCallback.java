/*
 * Success callback for loadRedHotWithBroadcast: applies the red-dot list through the owning
 * helper, logs two stored values, and announces the update with a broadcast sent from the given
 * activity; failures are only logged.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.presenter.PresenterCallback;

class RedHotBroadcastCallback implements PresenterCallback {
	final LoginStateHelper owner;
	final Activity activity;

	RedHotBroadcastCallback(LoginStateHelper owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public <T> void onSuccess(T t) {
		// Any other result type is ignored, so no broadcast is sent.
		if (t instanceof GetListRedHotBean) {
			GetListRedHotBean listRedHotBean = (GetListRedHotBean) t;
			owner.applyRedHot(listRedHotBean);
			LogUtil.log("tao", "IsBadgeMy" + IxteFenApplication.getInstance().getNickname());
			LogUtil.log("tao", "isBadgeMyJaiXiQuan" + IxteFenApplication.getInstance().getEmail());
			Intent intent = new Intent("broadcast_action_quxiao_jiaxiquan");
			activity.sendBroadcast(intent);
		}
	}
	@Override
	public <T> void onFail(T t) {
		// Failures that are not a BaseBean are dropped without a log.
		if (t instanceof BaseBean) {
			LogUtil.log("tao", "RedHotUtil--" + ((BaseBean) t).getRespErrorMsg());
		}
	}
}
