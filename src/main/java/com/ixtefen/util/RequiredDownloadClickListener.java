/*
 * Click handler for a mandatory update: it starts the download through the update agent, dismisses
 * the prompt and finishes the owner's activity.
 */
package com.ixtefen.util;

import android.app.Dialog;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

/**
 * 强制更新：下载更新包，关闭对话框和当前页面
 */
class RequiredDownloadClickListener implements View.OnClickListener {
    final UpdateToastListener owner;

    final UpdateResponse response;

    final Dialog dialog;

    RequiredDownloadClickListener(UpdateToastListener updateToastListener, UpdateResponse updateResponse, Dialog dialog) {
        this.owner = updateToastListener;
        this.response = updateResponse;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.startDownload(this.owner.activity, this.response);
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // finishing window.
        this.dialog.dismiss();
        this.owner.activity.finish();
    }
}
