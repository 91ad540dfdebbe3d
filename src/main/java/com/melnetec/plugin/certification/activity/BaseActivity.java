/*
 * Shared base for the plugin's screens: each instance locks itself to portrait, listens for a
 * local broadcast with the action com.melnetec.plugin.EXIT and finishes when it arrives, and holds
 * at most one CircleProgressDialog in mReadingProgress. The post helpers show that dialog and hand
 * the request to the HttpUtil singleton. When postEncrypted reports that the request was not sent,
 * they close the dialog and set the next-button flag back to true. On a response, closing the
 * dialog is left to the callback or to a MSG_CLOSE_LOADING_DIALOG message on mHandler. The
 * receiver registered in onCreate is unregistered in onDestroy, which also dismisses any dialog
 * still held.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melnetec.plugin.certification.request.HttpUtil;
import com.melnetec.plugin.certification.request.ResultCallback;
import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.CircleProgressDialog;

@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {

    public static final String KEY_FROM = "enter_from";
    /**
     * Subclasses can send this what value to mHandler to close the loading dialog; sendMessage may
     * be called from any thread, and the close still runs on the handler's thread.
     */
    protected final int MSG_CLOSE_LOADING_DIALOG = 100;
    /**
     * Intent extra keys shared by subclasses; KEY_RECEIVER carries the ResultReceiver that the
     * payment screens read back with getParcelableExtra.
     */
    protected final String KEY_USERID = "userId";
    protected final String KEY_MERCHANTID = "merchantId";
    protected final String KEY_MOBILENO = "key_mobile_no";
    protected final String KEY_BANK_CARDNUM = "bankCardNo";
    protected final String KEY_MERCHANT_BANK_CARDNUM = "merchantBankCardNo";
    protected final String KEY_OUT_ORDERID = "outOrderId";
    protected final String KEY_AMOUNT = "amount";
    protected final String KEY_SIGN = "sign";
    protected final String KEY_RECEIVER = "key_receiver";
    protected final String KEY_IS_CARDNUM = "key_is_cardnum";
    // 本地广播,用进关闭所有界面
    protected LocalBroadcastManager mLocalBroadcastManager;
    protected BroadcastReceiver myBroadcastReceiver;
    /**
     * Read through getNextBtnClickable; the post helpers set it back to true when a request could
     * not be sent, so the button can be used again.
     */
    protected boolean isNextBtnCanClick = true;
    /**
     * Built without a Looper during field initialisation, so it is bound to the thread that
     * creates the activity; every other what value falls through to the default handling.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_LOADING_DIALOG:
                    closeProgressDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Null means no dialog exists; closeProgressDialog sets it back to null, so the next show call
     * builds a fresh dialog.
     */
    public CircleProgressDialog mReadingProgress;

    /**
     * Asks the HttpUtil singleton to cancel all of its requests; it is called from the dismiss
     * listener set in showProgressDialog(boolean).
     */
    protected void cancel() {
        HttpUtil.getInstance().cancelAll();
    }

    /**
     * Does nothing when no dialog is held, so callbacks and mHandler can both call it without
     * checking first.
     */
    public void closeProgressDialog() {
        if (mReadingProgress != null) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
    }

    protected boolean getNextBtnClickable() {
        return isNextBtnCanClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProgressBarIndeterminateVisibility(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every subclass registers its own copy of this receiver, so one EXIT broadcast finishes
        // each plugin screen still alive; isFinishing skips a screen that is already closing.
        myBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (BaseActivity.this != null && !BaseActivity.this.isFinishing()) {
                    BaseActivity.this.finish();
                }
            }
        };
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.registerReceiver(myBroadcastReceiver,
                    new IntentFilter("com.melnetec.plugin.EXIT"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; a receiver left registered would keep the
        // destroyed activity reachable and let a later EXIT broadcast call finish on it.
        if (mLocalBroadcastManager != null && myBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(myBroadcastReceiver);
        }
        // A dialog still attached to the window of a destroyed activity makes Android report a
        // leaked window, so it is dismissed here.
        if (mReadingProgress != null) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
    }

    /**
     * The dialog is never cancelable here, and isCloseableDialog goes to HttpUtil instead. A false
     * result means the request was not sent, so the dialog is closed and the button flag is
     * restored here.
     */
    protected <T> void post(String url, boolean isCloseableDialog, ResultCallback callback,
            Class<T> clazz) {
        showProgressDialog();
        boolean sendRequest = HttpUtil.getInstance().postEncrypted(BaseActivity.this,
                url, isCloseableDialog, callback, clazz, false, false);
        if (!sendRequest) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Unlike the overload above, the first flag sets whether the user can cancel the dialog, which
     * also cancels all requests when it is dismissed. isCloseableNetWorking is the flag forwarded
     * to HttpUtil.
     */
    protected <T> void post(boolean isCloseableDialog, String url, boolean isCloseableNetWorking,
            ResultCallback callback, Class<T> clazz) {
        showProgressDialog(isCloseableDialog);
        boolean sendRequest = HttpUtil.getInstance().postEncrypted(BaseActivity.this,
                url, isCloseableNetWorking, callback, clazz, false, false);
        if (!sendRequest) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Same flow as post, but through postEncryptedChecked.
     */
    protected <T> void postForOnline(String url, boolean isCloseableDialog, ResultCallback callback,
                              Class<T> clazz) {
        showProgressDialog();
        boolean sendRequest = HttpUtil.getInstance().postEncryptedChecked(BaseActivity.this,
                url, isCloseableDialog, callback, clazz, false, false);
        if (!sendRequest) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Passes ignorStatus as the last HttpUtil argument; the other arguments match post.
     */
    protected <T> void postIgnorStatus(String url, boolean isCloseableDialog, ResultCallback callback,
                                       Class<T> clazz, boolean ignorStatus) {
        showProgressDialog();
        boolean sendRequest = HttpUtil.getInstance().postEncrypted(BaseActivity.this,
                url, isCloseableDialog, callback, clazz, false, ignorStatus);
        if (!sendRequest) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * No dialog is shown and the send result is ignored, so a request that is not sent changes
     * neither the dialog nor the button flag.
     */
    protected <T> void postWithoutLoading(String url, boolean isCloseableDialog, ResultCallback callback,
                                          Class<T> clazz) {
        HttpUtil.getInstance().postEncrypted(BaseActivity.this,
                url, isCloseableDialog, callback, clazz, false, false);
    }

    /**
     * Differs from postWithoutLoading only in passing true as the sixth HttpUtil argument; every
     * other helper passes false there.
     */
    protected <T> void postWithoutLoadingJson(String url, boolean isCloseableDialog, ResultCallback callback,
                                              Class<T> clazz) {
        HttpUtil.getInstance().postEncrypted(BaseActivity.this,
                url, isCloseableDialog, callback, clazz, true, false);
    }

    protected void setNextBtnClickable(boolean nextBtnClickable) {
        this.isNextBtnCanClick = nextBtnClickable;
    }

    /**
     * If a dialog is already showing, this returns without touching it, so the message and
     * cancelable setting from the earlier call stay in effect.
     */
    public void showProgressDialog() {
        if (mReadingProgress != null && mReadingProgress.isShowing()) {
            return;
        }
        if (mReadingProgress == null) {
            mReadingProgress = new CircleProgressDialog(this,
                    ResourceHelper.getStyle(this,
                            "vp_loading_dialog"));
        }
        mReadingProgress.setCancelable(false);
        mReadingProgress.show();
    }

    public void showProgressDialog(String msg) {
        if (mReadingProgress != null && mReadingProgress.isShowing()) {
            return;
        }
        if (mReadingProgress == null) {
            mReadingProgress = new CircleProgressDialog(this,
                    ResourceHelper.getStyle(this, "vp_loading_dialog"));
        }
        mReadingProgress.setMessage(msg);
        mReadingProgress.setCancelable(false);
        mReadingProgress.show();
    }

    public void showProgressDialog(String msg, boolean isRetry) {
        if (mReadingProgress != null && mReadingProgress.isShowing()) {
            return;
        }
        if (mReadingProgress == null) {
            mReadingProgress = new CircleProgressDialog(this,
                    ResourceHelper.getStyle(this,
                            "vp_loading_dialog"));
        }
        mReadingProgress.setCancelable(isRetry);
        mReadingProgress.setMessage(msg);
        mReadingProgress.show();
    }

    /**
     * When isRetry is true, the user can dismiss the dialog and the listener then calls cancel.
     * The listener also fires when closeProgressDialog dismisses the dialog. A dialog the user
     * dismissed stays in mReadingProgress with its listener, and a later show reuses both.
     */
    public void showProgressDialog(boolean isRetry) {
        if (mReadingProgress != null && mReadingProgress.isShowing()) {
            return;
        }
        if (mReadingProgress == null) {
            mReadingProgress = new CircleProgressDialog(this,
                    ResourceHelper.getStyle(this,
                            "vp_loading_dialog"));
        }
        mReadingProgress.setCancelable(isRetry);
        mReadingProgress.show();
        if (isRetry) {
            mReadingProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancel();
                }
            });
        }
    }

}
