/*
 * Click listener for DialogResponseHandler's server-error alert. After dismissing the dialog it
 * sends the callback a BaseModel built from the stored respCode and the reply's respMsg.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

import org.json.JSONObject;

class ServerErrorDialogListener implements DialogInterface.OnClickListener {

    final String respCode;
    final JSONObject json;
    final DialogResponseHandler handler;

    ServerErrorDialogListener(DialogResponseHandler handler, String respCode, JSONObject json) {
        this.handler = handler;
        this.respCode = respCode;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel baseModel = new BaseModel();
        baseModel.setRespCode("" + this.respCode);
        // respMsg is read again from the stored JSON, so if it was empty the model's message stays
        // empty even though the alert showed fallback text.
        baseModel.setRespMsg(this.json.optString("respMsg"));
        handler.callback.onFailure(baseModel);
    }
}
