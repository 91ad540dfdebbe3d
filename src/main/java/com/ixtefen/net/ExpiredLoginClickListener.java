/*
 * Confirm button handler for the expired-login dialog that StringResponseHandler shows on errno
 * 40003. On click it logs out through the application object and opens the login screen with the
 * handler's context. It then closes the request's progress dialog and passes the captured errno
 * and message to the caller's onFailure.
 */
package com.ixtefen.net;

import android.view.View;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.activity.LoginActivity;

class ExpiredLoginClickListener implements View.OnClickListener {

    final StringResponseHandler handler;
    final String errno;
    final String errorMsg;

    ExpiredLoginClickListener(StringResponseHandler handler, String errno, String errorMsg) {
        this.handler = handler;
        this.errno = errno;
        this.errorMsg = errorMsg;
    }

    public void onClick(View view) {
        ((IxteFenApplication) IxteFenApplication.getAppContext()).logout();
        LoginActivity.LaunchSelf(this.handler.context);
        BaseBean basePayBean = new BaseBean();
        basePayBean.setRespStatusCode(errno);
        basePayBean.setRespErrorMsg(errorMsg);
        this.handler.params.closeDialog();
        this.handler.callback.onFailure(basePayBean);
    }
}
