/*
 * Asks SendVcodeApi to send a verification code for an account and message type, reporting success
 * without data and failure with the reply bean.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.SendVcodeApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.interfaces.ISMSSendView;

public class SmsSendPresenter implements PresenterCallback {

    private Context context;
    private ISMSSendView view;
    private SendVcodeApi request;

    public SmsSendPresenter(Context context, ISMSSendView view) {
        this.context = context;
        request = new SendVcodeApi();
        this.view = view;
    }

    public void sendSms(String account, int type) {
        request.sendVerificationCode(context, account, type, this);
    }

    @Override
    public <T> void onSuccess(T data) {
        view.onSmsSendSucess();
    }

    @Override
    public <T> void onFail(T data) {
        // The cast assumes failure data is a BaseBean; it may be null and is passed on as it is.
        BaseBean bean = (BaseBean)data;
        view.onSmsSendFailed(bean);
    }
}
