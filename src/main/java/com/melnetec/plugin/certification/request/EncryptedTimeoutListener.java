/*
 * Dialog button handler for a timed-out encrypted request. On click it reports code "-100" with
 * the vp_connect_timeout string to the callback of the handler that showed the dialog.
 */
package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.ResourceHelper;

class EncryptedTimeoutListener implements View.OnClickListener {
    final EncryptedResponseHandler handler;

    EncryptedTimeoutListener(EncryptedResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {

        BaseModel errorModel = new BaseModel();
        errorModel.setRespCode("-100");
        errorModel.setRespMsg(this.handler.context.getString(ResourceHelper.getStringId(this.handler.context, "vp_connect_timeout")));
        this.handler.callback.onFailure(errorModel);
    }
}
