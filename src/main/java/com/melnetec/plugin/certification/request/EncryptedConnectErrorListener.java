/*
 * Dialog button handler shown by EncryptedResponseHandler after a JSON error response. On click it
 * reports code "-200" and the vp_connect_error string to that handler's callback.
 */
package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.ResourceHelper;

class EncryptedConnectErrorListener implements View.OnClickListener {
    final EncryptedResponseHandler handler;

    EncryptedConnectErrorListener(EncryptedResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {

        BaseModel errorModel = new BaseModel();
        errorModel.setRespCode("-200");
        errorModel.setRespMsg(this.handler.context.getString(ResourceHelper.getStringId(this.handler.context, "vp_connect_error")));
        this.handler.callback.onFailure(errorModel);
    }
}
