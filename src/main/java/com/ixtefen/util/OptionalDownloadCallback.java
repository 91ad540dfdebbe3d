/*
 * Answers the optional-update dialog: confirm starts the download through UmengUpdateAgent with
 * the owner's activity and the update response, and either choice dismisses the dialog reached
 * through owner.owner.
 */
package com.ixtefen.util;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

/**
 * 选择更新：确定则下载，都关闭对话框
 */
class OptionalDownloadCallback implements DialogUtil.DialogCallback {
    final UpdateToastListener owner;

    final UpdateResponse response;

    OptionalDownloadCallback(UpdateToastListener updateToastListener, UpdateResponse updateResponse) {
        this.owner = updateToastListener;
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
