/*
 * Click handler for the busy dialog from HttpResponseHandler.onFailure: after dismissing it, the
 * callback gets a BaseModel whose respCode is the HTTP status as text, for example 500 becomes
 * "500", and whose respMsg is the response body that came with the failure.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

class ServerBusyDialogListener implements DialogInterface.OnClickListener {
    final String responseString;
    final HttpResponseHandler owner;
    final int statusCode;

    ServerBusyDialogListener(HttpResponseHandler httpResponseHandler, int statusCode, String responseString) {
        this.owner = httpResponseHandler;
        this.statusCode = statusCode;
        this.responseString = responseString;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel roleplay_baseModel = new BaseModel();
        roleplay_baseModel.setRespCode("" + this.statusCode);
        roleplay_baseModel.setRespMsg(this.responseString);
        this.owner.callback.onFailure(roleplay_baseModel);
    }
}
