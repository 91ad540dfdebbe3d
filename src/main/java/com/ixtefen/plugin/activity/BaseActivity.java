/*
 * Base screen that locks portrait orientation, finishes itself when a local exit broadcast
 * arrives, and wraps RequestManager posts with one shared loading dialog. Subclasses call the post
 * helpers; most show mReadingProgress first and, if RequestManager reports the request was not
 * started, close it and set the next-button flag back to true. The dialog is closed through
 * closeProgressDialog, either directly or by sending MSG_CLOSE_LOADING_DIALOG to mHandler.
 * onDestroy unregisters the receiver and dismisses any dialog still held.
 */
package com.ixtefen.plugin.activity;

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

import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.request.RequestManager;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.views.CircleProgressDialog;

public class BaseActivity extends Activity {
    public static final String KEY_FROM = "enter_from";
    /**
     * Message code that mHandler turns into closeProgressDialog, so code holding only the handler
     * can close the dialog on the handler's thread.
     */
    protected final int MSG_CLOSE_LOADING_DIALOG = 100;
    protected final String KEY_RECEIVER = "key_receiver";
    protected LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the activity; messages with any other code are ignored here.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_LOADING_DIALOG:
                    BaseActivity.this.closeProgressDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The single loading dialog; null means none is held, and each show method reuses the held one
     * rather than creating another.
     */
    public CircleProgressDialog mReadingProgress;
    /**
     * Read through getNextBtnClickable; the loading post helpers reset it to true when a request
     * fails to start, so a button a subclass disabled before posting becomes usable again.
     */
    protected boolean isNextBtnCanClick = true;
    protected BroadcastReceiver myBroadcastReceiver;

    /**
     * Cancels all pending requests through RequestManager; it runs when a dialog shown by
     * showProgressDialog(true) is dismissed.
     */
    protected void cancel() {
        RequestManager.getInstance().cancelRequests();
    }

    /**
     * Nulling the reference after dismiss makes the next show call build a fresh dialog; with no
     * dialog held this does nothing.
     */
    public void closeProgressDialog() {
        if (this.mReadingProgress != null) {
            this.mReadingProgress.dismiss();
            this.mReadingProgress = null;
        }
    }

    protected boolean getNextBtnClickable() {
        return this.isNextBtnCanClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProgressBarIndeterminateVisibility(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Any intent matching the exit action finishes this activity unless it is already
        // finishing, so one local broadcast closes each open screen that registered in onCreate.
        this.myBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BaseActivity.this != null && !BaseActivity.this.isFinishing()) {
                    BaseActivity.this.finish();
                }
            }
        };
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        if (this.mLocalBroadcastManager != null) {
            this.mLocalBroadcastManager.registerReceiver(this.myBroadcastReceiver, new IntentFilter("com.melnetec.plugin.EXIT"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so LocalBroadcastManager no longer holds this
        // receiver after the activity is destroyed.
        if (this.mLocalBroadcastManager != null && this.myBroadcastReceiver != null) {
            this.mLocalBroadcastManager.unregisterReceiver(this.myBroadcastReceiver);
        }
        if (this.mReadingProgress != null) {
            this.mReadingProgress.dismiss();
            this.mReadingProgress = null;
        }
    }

    /**
     * Shows a non-cancelable dialog, then posts with the last two RequestManager flags false. A
     * false return means the request was not sent, so the dialog is closed and the flag restored
     * here; otherwise closing the dialog is left to code outside this method.
     */
    protected <T> void post(String url, boolean encoded, ApiCallback callback, Class<T> model) {
        showProgressDialog();
        boolean request = RequestManager.getInstance().post(this, url, encoded, callback, model, false, false);
        if (!request) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Same as post, but the caller picks whether the dialog is cancelable; when true, dismissing
     * it also cancels all RequestManager requests through cancel.
     */
    protected <T> void post(boolean cancelable, String url, boolean encoded, ApiCallback callback, Class<T> model) {
        showProgressDialog(cancelable);
        boolean request = RequestManager.getInstance().post(this, url, encoded, callback, model, false, false);
        if (!request) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Differs from post only in calling RequestManager.postWithEncode.
     */
    protected <T> void postForOnline(String url, boolean encoded, ApiCallback callback, Class<T> model) {
        showProgressDialog();
        boolean request = RequestManager.getInstance().postWithEncode(this, url, encoded, callback, model, false, false);
        if (!request) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Passes isPayRequest as RequestManager's last argument; everything else matches post.
     */
    protected <T> void postIgnorStatus(String url, boolean encoded, ApiCallback callback, Class<T> model, boolean isPayRequest) {
        showProgressDialog();
        boolean request = RequestManager.getInstance().post(this, url, encoded, callback, model, false, isPayRequest);
        if (!request) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * No dialog is shown and the result is ignored, so a request that fails to start leaves the
     * next-button flag unchanged.
     */
    protected <T> void postWithoutLoading(String url, boolean encoded, ApiCallback callback, Class<T> model) {
        RequestManager.getInstance().post(this, url, encoded, callback, model, false, false);
    }

    /**
     * Passes true as RequestManager's sixth argument, the only difference from postWithoutLoading.
     */
    protected <T> void postWithoutLoadingJson(String url, boolean encoded, ApiCallback callback, Class<T> model) {
        RequestManager.getInstance().post(this, url, encoded, callback, model, true, false);
    }

    /**
     * Goes through RequestManager.postWithFlag, passing isOnline as its extra last argument; no
     * dialog and no result handling.
     */
    protected <T> void postWithoutLoadingNoDialog(String url, boolean encoded, ApiCallback callback, Class<T> model, boolean isOnline) {
        RequestManager.getInstance().postWithFlag(this, url, encoded, callback, model, false, false, isOnline);
    }

    protected void setNextBtnClickable(boolean isNextBtnCanClick) {
        this.isNextBtnCanClick = isNextBtnCanClick;
    }

    /**
     * The body runs only when no dialog is held or the held one is hidden, so repeated calls while
     * it is visible do nothing; the dialog is forced non-cancelable.
     */
    public void showProgressDialog() {
        if (this.mReadingProgress == null || !this.mReadingProgress.isShowing()) {
            if (this.mReadingProgress == null) {
                this.mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "qb_loading_dialog"));
            }
            this.mReadingProgress.setCancelable(false);
            this.mReadingProgress.show();
        }
    }

    /**
     * A dialog that is already visible keeps its old message, since the whole body is skipped in
     * that case.
     */
    public void showProgressDialog(String message) {
        if (this.mReadingProgress == null || !this.mReadingProgress.isShowing()) {
            if (this.mReadingProgress == null) {
                this.mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "qb_loading_dialog"));
            }
            this.mReadingProgress.setMessage(message);
            this.mReadingProgress.setCancelable(false);
            this.mReadingProgress.show();
        }
    }

    /**
     * Unlike showProgressDialog(boolean), this adds no dismiss listener, so cancelability here
     * does not by itself tie dismissal to cancel.
     */
    public void showProgressDialog(String message, boolean canCanceledByTouchOutside) {
        if (this.mReadingProgress == null || !this.mReadingProgress.isShowing()) {
            if (this.mReadingProgress == null) {
                this.mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "qb_loading_dialog"));
            }
            this.mReadingProgress.setCancelable(canCanceledByTouchOutside);
            this.mReadingProgress.setMessage(message);
            this.mReadingProgress.show();
        }
    }

    public void showProgressDialog(boolean canCanceledByTouchOutside) {
        if (this.mReadingProgress == null || !this.mReadingProgress.isShowing()) {
            if (this.mReadingProgress == null) {
                this.mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "qb_loading_dialog"));
            }
            this.mReadingProgress.setCancelable(canCanceledByTouchOutside);
            this.mReadingProgress.show();
            // The listener is set only for cancelable dialogs and fires on any dismiss, so a later
            // closeProgressDialog on this dialog also cancels all RequestManager requests.
            if (canCanceledByTouchOutside) {
                this.mReadingProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        BaseActivity.this.cancel();
                    }
                });
            }
        }
    }
}
