/*
 * Click listener for ConfigurableResponseHandler's connection-error alert. After dismissing the
 * dialog it calls the handler's callback onFailure, using respCode "-200" and the localized
 * qb_connect_error string as the message.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceUtils;

class ConnectErrorRetryListener implements DialogInterface.OnClickListener {

    final ConfigurableResponseHandler handler;

    ConnectErrorRetryListener(ConfigurableResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel baseModel = new BaseModel();
        baseModel.setRespCode("-200");
        baseModel.setRespMsg(this.handler.context.getString(ResourceUtils.getStringId(this.handler.context, "qb_connect_error")));
        this.handler.callback.onFailure(baseModel);
    }
}
