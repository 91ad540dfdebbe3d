/*
 * Callback for the optional-update dialog built by DialogUtil: confirming starts the download for
 * the response and dismisses the dialog kept on the UpdateChecker, while cancelling only dismisses
 * it; the which argument is ignored.
 */
package com.ixtefen.util;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

class DownloadDialogCallback implements DialogUtil.DialogCallback {
    final UpdateDialogListener owner;

    final UpdateResponse response;

    DownloadDialogCallback(UpdateDialogListener updateDialogListener, UpdateResponse updateResponse) {
        this.owner = updateDialogListener;
        this.response = updateResponse;
    }

    @Override
    public void onConfirm(int which) {
        UmengUpdateAgent.startDownload(this.owner.activity, this.response);
        this.owner.owner.dialog.dismiss();
    }

    @Override
    public void onCancel(int which) {
        this.owner.owner.dialog.dismiss();
    }
}
