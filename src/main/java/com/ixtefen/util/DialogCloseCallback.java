package com.ixtefen.util;

import com.ixtefen.net.http.DialogCallback;

/**
 * 弹出dialog关闭CallBack
 */
final class DialogCloseCallback implements DialogCallback {

    /**
     * Hides the shared loading dialog after a request finishes; this also fires its dismiss
     * listener if one was set.
     */
    @Override
    public void closeDialog() {
        //dismiss loading dialog after request finished
        RechargeUtil.dismissLoadingDialog();
    }
}
