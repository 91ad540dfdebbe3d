/*
 * Click handler for the dialog shown by HttpResponseHandler.onTimeout: it dismisses the dialog and
 * reports onFailure to the owner's callback with code -100 and the qb_connect_timeout string.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceUtils;

class ConnectTimeoutDialogListener implements DialogInterface.OnClickListener {
    final HttpResponseHandler owner;

    ConnectTimeoutDialogListener(HttpResponseHandler httpResponseHandler) {
        this.owner = httpResponseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel roleplay_baseModel = new BaseModel();
        roleplay_baseModel.setRespCode("-100");
        // The message is looked up by resource name at click time, through the owner's context.
        roleplay_baseModel.setRespMsg(this.owner.context.getString(ResourceUtils.getStringId(this.owner.context, "qb_connect_timeout")));
        this.owner.callback.onFailure(roleplay_baseModel);
    }
}
