/*
 * Checks an SMS code for an account and type through CheckVcodeApi; success is reported without
 * data, failure with the reply as a BaseBean.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.CheckVcodeApi;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.interfaces.ISMSVerifyView;

public class SmsVerifyPresenter implements PresenterCallback {

    private Context context;
    private ISMSVerifyView view;
    private CheckVcodeApi request;

    public SmsVerifyPresenter(Context context, ISMSVerifyView view) {
        this.context = context;
        request = new CheckVcodeApi();
        this.view = view;
    }

    public void verifySms(String account, String sms, int type) {
        request.checkVerificationCode(context, account, sms, type, this);
    }

    @Override
    public <T> void onSuccess(T data) {
        // The success data is ignored; the view only learns that the code passed.
        view.onSmsVerifySucess();
    }

    @Override
    public <T> void onFail(T data) {
        // A failure with null data still reaches the view, as a null bean.
        BaseBean bean = (BaseBean)data;
        view.onSmsVerifyFailed(bean);
    }
}
