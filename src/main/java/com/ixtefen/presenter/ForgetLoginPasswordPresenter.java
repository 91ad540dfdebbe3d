/*
 * Sends a password reset request for a phone number through ForgetPasswordRequest and, when the
 * model reports success, hands the returned ForgetPasswordBean to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.ForgetPasswordRequest;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IForgetPasswordView;

public class ForgetLoginPasswordPresenter implements PresenterCallback {

	private static final String TAG = "ForgetLoginPasswordPresenter";

	private Context context;

	private IForgetPasswordView view;

	private ForgetPasswordRequest model;

	public ForgetLoginPasswordPresenter(Context context, IForgetPasswordView view) {
		this.context = context;
		this.view = view;
		model = new ForgetPasswordRequest();
	}

	public void requestPasswordReset(String phone) {
		model.requestPasswordReset(context, this, phone);
	}

	@Override
	public <T> void onSuccess(T bean) {
		LogUtil.log(TAG + "onSuccess");
		// The success result must be a ForgetPasswordBean or the cast throws; a null result is
		// ignored.
		ForgetPasswordBean body = (ForgetPasswordBean) bean;
		if (body != null) {
			view.success(body);
		}
	}

	@Override
	public <T> void onFail(T error) {
	}

}
