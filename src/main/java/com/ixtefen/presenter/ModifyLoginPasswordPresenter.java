/*
 * Changes the login password through ChangePasswordApi and relays the outcome to the view.
 * modifyPassword stores the account and the view for the callbacks. On success, a returned token
 * is saved together with that account, a clear-token broadcast is sent, and the view is told.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.ixtefen.api.ChangePasswordApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ModifyLoginPasswordBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.interfaces.IModifyLoginPasswordView;

/**
 * 登录密码重置
 *
 */
public class ModifyLoginPasswordPresenter implements PresenterCallback {
	private Context context;
	private IModifyLoginPasswordView view;
	private ChangePasswordApi request;
	private String account;

	public ModifyLoginPasswordPresenter(Context context) {
		this.context = context;
		request = new ChangePasswordApi();
	}

	public void modifyPassword(@NonNull String old_password,
			@NonNull String new_password, @NonNull String new_password_confirm,
			@NonNull IModifyLoginPasswordView iface, @NonNull String account) {
		// The account is kept until the reply arrives so it can be saved together with the new
		// token.
		this.account = account;
		view = iface;
		request.changePassword(context, this, old_password, new_password,
				new_password_confirm);
	}

	@Override
	public <T> void onSuccess(T data) {
		ModifyLoginPasswordBean bean = (ModifyLoginPasswordBean) data;
		if (bean != null) {
			// The account and token are saved only when a non-empty token came back; the broadcast
			// and the view call happen either way.
			if (!CommonUtils.isEmpty(bean.token)) {
				PreferenceUtil.saveAccount(context, account);
				PreferenceUtil.putString(context, PreferenceUtil.TOKEN, bean.token);
			}
			Intent intent = new Intent("BroadCast_Action_Clear_Token");
			context.sendBroadcast(intent);
			view.setModifyPasswordSuccess(bean);

		}
	}

	@Override
	public <T> void onFail(T data) {
		BaseBean bean = (BaseBean) data;
		// A null failure bean is dropped, so the view gets no callback.
		if (bean != null) {
			view.setModifyPasswordFail(bean);
		}
	}

}
