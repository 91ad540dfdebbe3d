package com.ixtefen.plugin.walletView;

/**
 * 描述：对话框关闭的回调，closeType 为 PublicCallBack.OK 或 PublicCallBack.Cancle
 */
public interface CallBack {
    /**
     * closeType is 1 for OK and 0 for Cancle, as defined in PublicCallBack.
     */
    void onDialogClosed(int closeType);
}
