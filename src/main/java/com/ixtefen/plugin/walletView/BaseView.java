/*
 * A base view for wallet pages that wraps network requests in a shared loading dialog and keeps a
 * flag for a "next" button. Each post variant shows the dialog and then hands the request to the
 * RequestManager instance; if that call returns false, the flag is set back to true and the dialog
 * is closed. All the dialog helpers share the single mReadingProgress field, reusing it while it
 * exists and clearing it on close. Lifecycle and key hooks are empty defaults for subclasses to
 * override.
 */
package com.ixtefen.plugin.walletView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ixtefen.plugin.request.ApiCallback;
import com.ixtefen.plugin.request.RequestManager;
import com.ixtefen.plugin.utils.Logger;
import com.ixtefen.plugin.utils.ResourceUtils;
import com.ixtefen.plugin.utils.WalletCache;
import com.ixtefen.plugin.views.CircleProgressDialog;

public class BaseView extends LinearLayout {
	public static final String KEY_FROM = "enter_from";
	public static final String KEY_PAGETYPE = "pageType";
	public CircleProgressDialog mReadingProgress;
	/**
	 * A message with this what code is handled by mHandler, which closes the loading dialog.
	 */
	protected final int MSG_CLOSE_LOADING_DIALOG = 100;//关闭dialog

	protected final String KEY_USERID = "key_user_id";
	protected final String KEY_MERCHANTID = "key_merchant_id";
	protected final String KEY_SIGN = "sign";
	protected final String KEY_RECEIVER = "key_receiver";// 接收者
	protected final String KEY_REAL_NAME = "key_real_name";
	protected final String KEY_CARD_TYPE = "key_card_type";
	protected final String KEY_CARD_NO = "key_card_no";
	protected final String KEY_MOBILE_NO = "key_mobile_no";
	Context context;
	Intent intent;
	protected LocalBroadcastManager mLocalBroadcastManager;
	protected BroadcastReceiver myBroadcastReceiver;
	WalletCache controlCall;
	protected boolean isNextBtnCanClick = true;
	public int pageType;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the view. Codes other than MSG_CLOSE_LOADING_DIALOG are not acted on and only
	 * go to the superclass.
	 */
	protected Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLOSE_LOADING_DIALOG:
				closeProgressDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public BaseView(Context context, Intent intent) {
		super(context);
		this.context = context;
		this.intent = intent;
	}

	public BaseView(Context context, AttributeSet attrs, Intent intent) {
		super(context, attrs);
		this.context = context;
		this.intent = intent;
	}

	/**
	 * Cancels through the instance returned by getInstance() and passes no reference to this view,
	 * so it is not limited to this view's requests.
	 */
	protected void cancel() {
		RequestManager.getInstance().cancelRequests();
	}

	public void closeProgressDialog() {
		// Setting the field to null after dismiss makes the next showProgressDialog call build a
		// new dialog.
		if(mReadingProgress != null){
			mReadingProgress.dismiss();
			mReadingProgress = null;
		}
	}

	protected boolean getNextBtnClickable() {
		return this.isNextBtnCanClick;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	/**
	 * Overrides View.onKeyDown and returns false, so by default the key is reported as not
	 * handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.log("ouou","onKeyDown333");
		return false;
	}

	public void onPause() {
	};

	public void onResume() {
	};

	protected <T> void post(String url, boolean isPost, ApiCallback callback, Class<T> cls) {
		showProgressDialog();
		// On a false return, the button flag is set back to true and the dialog just shown is
		// closed. The same handling appears in the other loading variants below.
		if(!RequestManager.getInstance().post(context, url, isPost, callback, cls, false, false)){
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected <T> void post(boolean cancel, String url, boolean isPost, ApiCallback callback, Class<T> cls) {
		// The cancel flag goes to the cancelable dialog variant, which attaches a dismiss listener
		// that calls cancel().
		showProgressDialog(cancel);
		if(!RequestManager.getInstance().post(context, url, isPost, callback, cls, false, false)){
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected <T> void postForOnline(String url, boolean isPost, ApiCallback callback, Class<T> cls) {
		showProgressDialog();
		// Differs from post only in calling postWithEncode.
		if(!RequestManager.getInstance().postWithEncode(context, url,isPost, callback, cls, false, false)){
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected <T> void postIgnorStatus(String url, boolean isPost, ApiCallback callback, Class<T> cls, boolean ignorStatus) {
		showProgressDialog();
		// ignorStatus is passed as the last argument, where the other variants pass false.
		if(!RequestManager.getInstance().post(context, url, isPost, callback, cls, false, ignorStatus)){
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected <T> void postWithoutLoading(String url, boolean isPost, ApiCallback callback, Class<T> cls) {
		// No dialog is shown, and the return value is ignored, so the button flag is not reset
		// here.
		RequestManager.getInstance().post(context, url, isPost, callback, cls, false, false);
	}

	protected <T> void postWithoutLoadingJson(String url, boolean isPost, ApiCallback callback, Class<T> cls) {
		// The same as postWithoutLoading, except that true is passed as the sixth argument.
		RequestManager.getInstance().post(context, url, isPost, callback, cls, true, false);
	}
	
	protected <T> void postWithoutLoadingNoDialog(String url, boolean isPost, ApiCallback callback, Class<T> cls, boolean isCookie) {
		RequestManager.getInstance().postWithFlag(context, url, isPost, callback, cls, false, false, isCookie);
	}

	
	public void regestControlCall(WalletCache controlCall) {
		this.controlCall = controlCall;
	}
	
	protected void setNextBtnClickable(boolean value) {
		this.isNextBtnCanClick = value;
	}
	
	/** 
     * 默认的加载对话框显示 
     */  
    public void showProgressDialog() {  
    	// If a dialog is already showing, nothing is changed, including its cancelable setting.
    	if (mReadingProgress == null || !mReadingProgress.isShowing()) {
			if(mReadingProgress == null){
				mReadingProgress = new CircleProgressDialog(context,ResourceUtils.getStyleId(context, "qb_loading_dialog"));
			}
			mReadingProgress.setCancelable(false);
			mReadingProgress.show();
    	}
    }  
      
    public void showProgressDialog(boolean isCancelable) {  
    	if (mReadingProgress == null || !mReadingProgress.isShowing()) {
    		if(mReadingProgress == null){
    			mReadingProgress = new CircleProgressDialog(context,ResourceUtils.getStyleId(context, "qb_loading_dialog"));
    		}
    		mReadingProgress.setCancelable(isCancelable);
			mReadingProgress.show();
			// Android runs a dismiss listener on any dismissal, so once this listener is attached,
			// closeProgressDialog also leads to cancel().
			if(isCancelable){
				//设置对话框的取消事件
				mReadingProgress.setOnDismissListener(new OnDismissListener() { 
					public void onDismiss(DialogInterface dialog) {
						cancel();
					}
				});
			}
    	}
    }  
    

    public void showProgressDialog(String msg) {  
    	if (mReadingProgress == null || !mReadingProgress.isShowing()) {
			if(mReadingProgress == null){
				mReadingProgress = new CircleProgressDialog(context,ResourceUtils.getStyleId(context, "qb_loading_dialog"));
			}
			// The message is set only when the dialog is not already showing, so a call made while
			// it is visible leaves the old text.
			mReadingProgress.setMessage(msg);
			mReadingProgress.setCancelable(false);
			mReadingProgress.show();
			
    	}
    }  
    
    /**
     * Unlike showProgressDialog(boolean), this variant attaches no dismiss listener, so a
     * cancelable dialog closed here does not call cancel().
     */
    public void showProgressDialog(String msg, boolean isCancelable) {  
    	if (mReadingProgress == null || !mReadingProgress.isShowing()) {
    		if(mReadingProgress == null){
    			mReadingProgress = new CircleProgressDialog(context,ResourceUtils.getStyleId(context, "qb_loading_dialog"));
    		}
			mReadingProgress.setCancelable(isCancelable);
			mReadingProgress.setMessage(msg);
			mReadingProgress.show();
			
    	}
    }  
    
  
}
