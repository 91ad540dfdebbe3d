/*
 * Click handler for the dialog HttpResponseHandler shows when respCode or status is rejected. It
 * reports onFailure with the response's respCode, empty text if the key was absent, and respMsg
 * read again from the parsed pairs, so the model carries the server's text rather than the
 * dialog's fallback.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

import org.json.JSONObject;

class ServerMessageDialogListener implements DialogInterface.OnClickListener {
    final JSONObject params;
    final String respCode;
    final HttpResponseHandler owner;

    ServerMessageDialogListener(HttpResponseHandler httpResponseHandler, String respCode, JSONObject response) {
        this.owner = httpResponseHandler;
        this.respCode = respCode;
        this.params = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel roleplay_baseModel = new BaseModel();
        roleplay_baseModel.setRespCode("" + this.respCode);
        roleplay_baseModel.setRespMsg(this.params.optString("respMsg"));
        this.owner.callback.onFailure(roleplay_baseModel);
    }
}
