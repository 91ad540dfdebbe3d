/*
 * Turns the update agent's reply into dialogs for checkUpdate. For status 0 it splits the update
 * log on ###, where the first part decides whether the update is required, saves that in
 * preferences and shows a forced or optional dialog. For statuses 3 and 4 it reads the saved flag
 * back and, only when required, offers a retry or an exit. Button handlers reach the activity and
 * checker through this object's fields.
 */
package com.ixtefen.util;

import android.app.Dialog;

import com.ixtefen.R;
import com.ixtefen.view.activity.BaseActivity;
import com.ixtefen.view.customviews.DialogContentView;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
  * usage:显示更新dialog
  */
class UpdateDialogListener implements UmengUpdateListener {
    final UpdateChecker owner;
    final BaseActivity activity;

    UpdateDialogListener(UpdateChecker updateChecker, BaseActivity activity) {
        this.owner = updateChecker;
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        switch (status) {
            case 0:
                // The stored value starts as optional and is overwritten below only when the log
                // marks the update required.
                SharedPreferencesUtil.putString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "optional");
                String updateLog = null;
                if (response != null)
                    updateLog = response.updateLog;
                // Example: log required###Fixes crash gives required true and message Fixes crash;
                // a log with no ### stays one part, so required is true only if the whole log
                // equals required, and the text is kept whole. An empty or null log leaves the
                // checker's previous required value and shows an empty message.
                if ((updateLog != null) && (updateLog.length() > 0)) {
                    String[] parts = updateLog.split("###");
                    if ((parts != null) && (parts.length > 0))
                        this.owner.required = "required".equals(parts[0]);
                    if ((parts != null) && (parts.length > 1))
                        updateLog = parts[1];
                } else {
                    updateLog = "";
                }
                if (owner.required) {   //强制更新
                    SharedPreferencesUtil.putString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "required");
                    Dialog dialog = new Dialog(this.activity, R.style.noTitleDialog);
                    DialogContentView dialogContentView = new DialogContentView(this.activity);
                    dialogContentView.setTitle("发现新版本" + response.version);
                    dialogContentView.setMessage(updateLog);
                    // The forced dialog cannot be cancelled; its only button starts the download
                    // and closes the activity.
                    dialogContentView.setOkListener(new DownloadClickListener(this, response), "更新");
                    dialog.setContentView(dialogContentView.getView());
                    dialog.setCancelable(false);
                    dialog.show();
                } else {               //选择更新
                    // Kept on the checker so DownloadDialogCallback can dismiss it from either
                    // button.
                    this.owner.dialog = DialogUtil.createDialog(this.activity, 0, "发现新版本" + response.version, updateLog, new DownloadDialogCallback(this, response));
                    this.owner.dialog.setCancelable(false);
                    this.owner.dialog.show();
                }
                break;
            case 1:
                SharedPreferencesUtil.putString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "optional");
                break;
            case 3:
                // Reads back what status 0 saved; a missing key yields the default, which is not
                // required, so no dialog appears.
                this.owner.required = "required".equals(SharedPreferencesUtil.getString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "isRequiredUpdate"));
                if (this.owner.required) {
                    Dialog dialog = new Dialog(this.activity, R.style.noTitleDialog);
                    DialogContentView dialogContentView = new DialogContentView(this.activity);
                    dialogContentView.setTitle("提示");
                    dialogContentView.setMessage("下载更新包失败，请重试");
                    // Retry reruns checkUpdate, which registers a new listener of this type.
                    dialogContentView.setOkListener(new RetryClickListener(this), "确定");
                    dialog.setContentView(dialogContentView.getView());
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case 4:
                this.owner.required = "required".equals(SharedPreferencesUtil.getString(this.activity, SharedPreferencesUtil.KEY_VERSION_UPDATE, "isRequiredUpdate"));
                if (this.owner.required) {
                    Dialog dialog = new Dialog(this.activity, R.style.noTitleDialog);
                    DialogContentView dialogContentView = new DialogContentView(this.activity);
                    dialogContentView.setTitle("提示");
                    dialogContentView.setMessage("请更新版本后使用");
                    dialogContentView.setOkListener(new ExitClickListener(this), "关闭程序");
                    dialog.setContentView(dialogContentView.getView());
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }
}
