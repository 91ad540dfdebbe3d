/*
 * Integer codes passed to CallBack.onDialogClosed: OK is 1, Cancle is 0.
 */
package com.ixtefen.plugin.walletView;

/**
 * 描述：对话框的关闭方式
 */
public class PublicCallBack {
    public static final int OK = 1;
    public static final int Cancle = 0;
}
