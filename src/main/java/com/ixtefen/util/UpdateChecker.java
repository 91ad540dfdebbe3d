/*
 * Configures the Umeng update agent, registers a listener that turns its reply into dialogs or
 * toasts, and starts the query; the listeners write the required flag and the current dialog back
 * here.
 */
package com.ixtefen.util;

import android.app.Dialog;

import com.ixtefen.view.activity.BaseActivity;
import com.umeng.update.UmengUpdateAgent;

/**
 * usage: 版本更新检测类
 */
public class UpdateChecker {
    boolean required = false;  //是否是必须更新
    Dialog dialog;

    public void checkUpdate(BaseActivity activity) {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        // Auto popup is off, so the registered listener alone draws any update UI.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateDialogListener(this, activity));
        UmengUpdateAgent.update(activity);
    }

    /**
     * Same query, but the reply goes to the toast listener and any exception is only printed.
     */
    public void checkUpdateSafely(BaseActivity activity) {
        try {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.setUpdateCheckConfig(false);
            UmengUpdateAgent.setUpdateAutoPopup(false);
            // 检测回调
            UmengUpdateAgent.setUpdateListener(new UpdateToastListener(this, activity));
            UmengUpdateAgent.update(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
