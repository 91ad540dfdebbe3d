/*
 * Click listener for DialogResponseHandler's timeout alert. After dismissing the dialog it reports
 * a failure to the handler's callback, using respCode "-100" and the localized qb_connect_timeout
 * string as the message.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceUtils;

class TimeoutDialogListener implements DialogInterface.OnClickListener {

    final DialogResponseHandler handler;

    TimeoutDialogListener(DialogResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel baseModel = new BaseModel();
        baseModel.setRespCode("-100");
        baseModel.setRespMsg(this.handler.context.getString(ResourceUtils.getStringId(this.handler.context, "qb_connect_timeout")));
        this.handler.callback.onFailure(baseModel);
    }
}
