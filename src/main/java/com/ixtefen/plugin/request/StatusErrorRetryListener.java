/*
 * Click listener for ConfigurableResponseHandler's HTTP-failure alert. After dismissing the dialog
 * it reports the status code as text, so 500 becomes "500", with the message shown in the alert,
 * which is the service-busy string when the body was empty.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

class StatusErrorRetryListener implements DialogInterface.OnClickListener {

    final String message;
    final int code;
    final ConfigurableResponseHandler handler;

    StatusErrorRetryListener(ConfigurableResponseHandler handler, int code, String msg) {
        this.handler = handler;
        this.message = msg;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel baseModel = new BaseModel();
        baseModel.setRespCode("" + this.code);
        baseModel.setRespMsg(this.message);
        this.handler.callback.onFailure(baseModel);
    }
}
