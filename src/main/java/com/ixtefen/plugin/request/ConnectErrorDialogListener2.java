/*
 * Click handler for the connection-error dialog shown by HttpResponseHandler.onFailureWithJson: it
 * dismisses the dialog and reports onFailure to the owner's callback with code -200 and the
 * qb_connect_error string.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceUtils;

class ConnectErrorDialogListener2 implements DialogInterface.OnClickListener {
    final HttpResponseHandler owner;

    ConnectErrorDialogListener2(HttpResponseHandler httpResponseHandler) {
        this.owner = httpResponseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel roleplay_baseModel = new BaseModel();
        roleplay_baseModel.setRespCode("-200");
        // The message is resolved by resource name at click time, through the owner's context.
        roleplay_baseModel.setRespMsg(this.owner.context.getString(ResourceUtils.getStringId(this.owner.context, "qb_connect_error")));
        this.owner.callback.onFailure(roleplay_baseModel);
    }
}
