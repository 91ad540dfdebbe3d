/*
 * Shared helpers for the plugin screens: blank checks, network checks, time shortening, common
 * device parameters, toasts and dialogs. The UcfDialog helpers build their dialog through
 * dialog(), then wire each button with closing(). closing() dismisses the dialog before running
 * the caller's listener and then the CallBack, so callers never dismiss it themselves.
 */
package com.ixtefen.plugin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ixtefen.plugin.views.UcfDialog;
import com.ixtefen.plugin.walletView.CallBack;
import com.ixtefen.plugin.walletView.PublicCallBack;

/**
 * 描述：插件的公共方法
 */
public class CommonUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty: "  " is empty, but " a " is not.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 无网络时提示 */
    public static boolean checkNetwork(Context context) {
        // Returns whether the caller may proceed; on false the no-connection toast has already
        // been shown.
        if (isNetworkConnected(context)) {
            return true;
        }
        showToast(context, ResourceUtils.getString(context, "qb_no_connection"));
        return false;
    }

    /** yyyy-MM-dd HH:mm:ss 显示为 MM-dd HH:mm */
    public static String formatTime(String time) {
        // For "yyyy-MM-dd HH:mm:ss", characters 5 to 15 are kept, giving "MM-dd HH:mm"; null or
        // text shorter than 16 characters comes back unchanged.
        return time != null && time.length() >= 16 ? time.substring(5, 16) : time;
    }

    /** 每个请求都带的设备参数 */
    public static String getCommonParams(Context context) {
        // Has no leading or trailing '&', so a caller appending it to other parameters must add
        // the separator.
        return "osType=android&osVersion=" + Build.VERSION.SDK_INT + "&screenXY=" + Constants.getScreenXY();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, String msg, DialogInterface.OnClickListener listener) {
        // Not cancelable, so only the button closes it; a null listener just closes the dialog.
        new AlertDialog.Builder(context).setMessage(msg).setCancelable(false).setPositiveButton("确定", listener).show();
    }

    public static void showMessageDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        showAlert(context, msg, listener);
    }

    /** 单按钮提示框 */
    public static void showAlertDialog(Context context, String msg, View.OnClickListener listener, boolean showTitle, String title) {
        // The one-button form: single is true here and false in every two-button helper.
        UcfDialog dialog = dialog(context, msg, true, showTitle, title);
        dialog.setConfirmBtn("确定", closing(dialog, listener, null, 0));
        dialog.show();
    }

    /** 确定/取消对话框，确定时执行 listener */
    public static void showDialog(Context context, String msg, View.OnClickListener listener, boolean showTitle, String title) {
        // Cancel only dismisses, because no cancel listener is passed; confirm dismisses and then
        // runs listener.
        twoButtons(dialog(context, msg, false, showTitle, title), "取消", "确定", listener, null);
    }

    /** 确定/取消对话框，关闭时回调关闭方式 */
    public static void showDialog(Context context, String msg, CallBack callBack, boolean showTitle, String title) {
        UcfDialog dialog = dialog(context, msg, false, showTitle, title);
        // Both buttons report through the CallBack how the dialog closed: Cancle for cancel and OK
        // for confirm.
        dialog.setCancelBtn("取消", closing(dialog, null, callBack, PublicCallBack.Cancle));
        dialog.setConfirmBtn("确定", closing(dialog, null, callBack, PublicCallBack.OK));
        dialog.show();
    }

    /** 两个按钮的对话框：cancelText 只关闭（再执行 cancelListener），confirmText 执行 confirmListener */
    public static void showConfirmDialog(Context context, String msg, String cancelText, String confirmText,
                                         View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // Untitled: showTitle is false and the title text is empty.
        twoButtons(dialog(context, msg, false, false, ""), cancelText, confirmText, confirmListener, cancelListener);
    }

    private static void twoButtons(UcfDialog dialog, String cancelText, String confirmText,
                                   View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        dialog.setCancelBtn(cancelText, closing(dialog, cancelListener, null, 0));
        dialog.setConfirmBtn(confirmText, closing(dialog, confirmListener, null, 0));
        dialog.show();
    }

    private static UcfDialog dialog(Context context, String msg, boolean single, boolean showTitle, String title) {
        UcfDialog dialog = new UcfDialog(context, ResourceUtils.getStyleId(context, "qb_notify_dialog"), single);
        dialog.setTitleVisible(showTitle);
        dialog.setTitleText(title);
        dialog.setContent(msg);
        return dialog;
    }

    private static View.OnClickListener closing(final UcfDialog dialog, final View.OnClickListener listener,
                                                final CallBack callBack, final int closeType) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first, so the dialog is gone even if the listener opens another screen
                // or throws.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
                // closeType matters only with a CallBack; listener-only buttons pass 0 with a null
                // callBack.
                if (callBack != null) {
                    callBack.onDialogClosed(closeType);
                }
            }
        };
    }
}
