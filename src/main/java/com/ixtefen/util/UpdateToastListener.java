/*
 * Handles the update agent's reply for checkUpdateSafely. Status 0 parses the update log and saves
 * the required flag the same way as the dialog-based listener, then shows a forced or optional
 * update dialog; statuses 1, 3 and 4 show a short toast instead.
 */
package com.ixtefen.util;

import android.app.Dialog;

import com.ixtefen.R;
import com.ixtefen.view.activity.BaseActivity;
import com.ixtefen.view.customviews.DialogContentView;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
  * usage:显示更新Toast
  */
class UpdateToastListener implements UmengUpdateListener {
    final UpdateChecker owner;
    final BaseActivity activity;

    UpdateToastListener(UpdateChecker updateChecker, BaseActivity activity) {
        this.owner = updateChecker;
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        switch (status) {
            case 0:
                SharedPreferencesUtil.putString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "optional");
                String updateLog = response.updateLog;
                // First part before ### sets required, the second part becomes the shown message;
                // an empty log keeps the previous flag and shows no text.
                if ((updateLog != null) && (updateLog.length() > 0)) {
                    String[] parts = updateLog.split("###");
                    if ((parts != null) && (parts.length > 0))
                        this.owner.required = "required".equals(parts[0]);
                    if ((parts != null) && (parts.length > 1))
                        updateLog = parts[1];
                } else {
                    updateLog = "";
                }
                if (this.owner.required) {
                    SharedPreferencesUtil.putString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "required");
                    Dialog dialog = new Dialog(this.activity, R.style.noTitleDialog);
                    DialogContentView dialogContentView = new DialogContentView(this.activity);
                    dialogContentView.setTitle("发现新版本" + response.version);
                    dialogContentView.setMessage(updateLog);
                    // The dialog itself is handed to the button handler together with the
                    // response.
                    dialogContentView.setOkListener(new RequiredDownloadClickListener(this, response, dialog), "更新");
                    dialog.setContentView(dialogContentView.getView());
                    dialog.setCancelable(false);
                    dialog.show();
                    // Leaving here keeps the optional dialog below from also opening for a
                    // required update.
                    break;
                }
                // Replaces whatever dialog the checker held before.
                this.owner.dialog = DialogUtil.createDialog(this.activity, 0, "发现新版本" + response.version, updateLog, new OptionalDownloadCallback(this, response));
                this.owner.dialog.setCancelable(false);
                this.owner.dialog.show();
                break;
            case 1:
                // These statuses only show a toast and never read the stored required flag.
                CommonUtils.showToast(this.activity, "当前已经是最新版本");
                break;
            case 3:
                CommonUtils.showToast(this.activity, "网络连接超时");
                break;
            case 4:
                CommonUtils.showToast(this.activity, "更新包正在下载");
                break;
        }
    }
}
