/*
 * Dialog button handler for a reply whose respCode or status was not success. On click it reports
 * the respCode and the body's respMsg to the callback.
 */
package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;

import org.json.JSONObject;

class PlainServerErrorListener implements View.OnClickListener {
    final PlainResponseHandler handler;
    final String respCode;
    final JSONObject respBody;

    PlainServerErrorListener(PlainResponseHandler handler, String respCode, JSONObject respBody) {
        this.handler = handler;
        this.respCode = respCode;
        this.respBody = respBody;
    }

    @Override
    public void onClick(View view) {

        BaseModel errorModel = new BaseModel();
        errorModel.setRespCode("" + this.respCode);
        // respMsg is re-read from the body, so it may be empty though the dialog showed fallback
        // text.
        errorModel.setRespMsg(this.respBody.optString("respMsg"));
        this.handler.callback.onFailure(errorModel);
    }
}
