/*
 * Dialog button handler for an HTTP failure in the checked flow. On click it reports the status
 * code as text, together with the stored message, to the callback.
 */
package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;

class PlainHttpErrorListener implements View.OnClickListener {
    final PlainResponseHandler handler;
    final int code;
    final String message;

    PlainHttpErrorListener(PlainResponseHandler handler, int code, String message) {
        this.handler = handler;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onClick(View view) {

        BaseModel errorModel = new BaseModel();
        errorModel.setRespCode("" + this.code);
        // The message is the response string given to onFailure, not the fixed text the dialog
        // showed.
        errorModel.setRespMsg(this.message);
        this.handler.callback.onFailure(errorModel);
    }
}
