/*
 * Click handler for the forced-update dialog's button: it clears the update agent's download
 * listener, starts downloading the response's package for the owning listener's activity, then
 * finishes that activity.
 */
package com.ixtefen.util;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class DownloadClickListener implements View.OnClickListener {
    final UpdateDialogListener owner;

    final UpdateResponse response;

    DownloadClickListener(UpdateDialogListener updateDialogListener, UpdateResponse updateResponse) {
        this.owner = updateDialogListener;
        this.response = updateResponse;
    }

    @Override
    public void onClick(View view) {
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.startDownload(this.owner.activity, this.response);
        this.owner.activity.finish();
    }
}
