/*
 * Success callback for loadRedHot: applies the red-dot list through the owning helper, logs two
 * stored values, then tells the main view through getRedHotSuccess; failures are only logged.
 */
package com.ixtefen.util;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.interfaces.IMainActView;

class RedHotLoadCallback implements PresenterCallback {
	final LoginStateHelper owner;
	final IMainActView view;

	RedHotLoadCallback(LoginStateHelper owner, IMainActView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public <T> void onSuccess(T t) {
		// The view hears nothing unless the result is a GetListRedHotBean, and it also hears
		// nothing on failure.
		if (t instanceof GetListRedHotBean) {
			GetListRedHotBean listRedHotBean = (GetListRedHotBean) t;
			owner.applyRedHot(listRedHotBean);
			LogUtil.log("tao", "IsBadgeMy" + IxteFenApplication.getInstance().getNickname());
			LogUtil.log("tao", "isBadgeMyJaiXiQuan" + IxteFenApplication.getInstance().getEmail());
			view.getRedHotSuccess();
		}
	}
	@Override
	public <T> void onFail(T t) {
		if (t instanceof BaseBean) {
			LogUtil.log("tao", "RedHotUtil--" + ((BaseBean) t).getRespErrorMsg());
		}
	}
}
