/*
 * Click handler bound to a ConfigurableResponseHandler rather than HttpResponseHandler: on click
 * it dismisses the dialog and reports onFailure with code -100 and the qb_connect_timeout string,
 * looked up through that handler's context.
 */
package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceUtils;

class TimeoutDialogListener2 implements DialogInterface.OnClickListener {
    final ConfigurableResponseHandler request;

    TimeoutDialogListener2(ConfigurableResponseHandler confResponseHandler) {
        this.request = confResponseHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel roleplay_baseModel = new BaseModel();
        roleplay_baseModel.setRespCode("-100");
        roleplay_baseModel.setRespMsg(this.request.context.getString(ResourceUtils.getStringId(this.request.context, "qb_connect_timeout")));
        this.request.callback.onFailure(roleplay_baseModel);
    }
}
