/*
 * Callback for dot-cancel requests: success is ignored and a BaseBean failure logs its error
 * message.
 */
package com.ixtefen.util;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

final class RedHotErrorCallback implements PresenterCallback {

	@Override
	public <T> void onSuccess(T t) {
	}

	@Override
	public <T> void onFail(T t) {
		if (t instanceof BaseBean) {
			LogUtil.log("tao", "RedHotUtil--" + ((BaseBean) t).getRespErrorMsg());
		}
	}
}
