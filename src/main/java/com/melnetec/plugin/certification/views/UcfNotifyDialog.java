/*
 * Dialog that cannot be cancelled by the user; it shows an optional icon and a message from layout
 * resources looked up by name through ResourceHelper. It closes itself two seconds after show()
 * and then calls the dismiss listener if one was given.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceHelper;

public class UcfNotifyDialog extends Dialog{

	protected View mView;
	protected TextView mContent;
	private ImageView mIcon;
	UcfNotifyDialog$onDismissListener mListener;;
	/**
	 * Uses the given theme; the listener may be null, in which case the auto-dismiss only closes
	 * the dialog.
	 */
	public UcfNotifyDialog(Context context,int theme,UcfNotifyDialog$onDismissListener listener){
		super(context,theme);
		this.mListener=listener;
		init(context);
	}
	public UcfNotifyDialog(Context context,UcfNotifyDialog$onDismissListener listener){
		// Without an explicit theme, it uses the style resource named vp_notify_dialog.
		super(context,ResourceHelper.getStyleId(context,"vp_notify_dialog"));
		this.mListener=listener;
		init(context);
	}
	private void init(Context context) {
		// Views are found by resource name, so the layout must contain views with the ids content
		// and icon, or those fields stay null.
		mView=LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context,"vp_ucf_notify_dialog"), null);
		setContentView(mView);
		mContent=(TextView)mView.findViewById(ResourceHelper.getId(context,"content"));
		mIcon=(ImageView)mView.findViewById(ResourceHelper.getId(context,"icon"));
		// Neither the back key nor outside taps close it; only the timer or an explicit dismiss
		// does.
		this.setCancelable(false);
	}
	
	public void setIcon(int id){
		mIcon.setImageResource(id);
	}
	
	public void setIconVisible(boolean visible){
		mIcon.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void setText(String content){
		mContent.setText(content);
	}
	public void setTextVisible(boolean visible){
		mContent.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	@Override
	public void show() {
		super.show();
		// Dismiss automatically two seconds after showing
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}
	
	/**
	 * Handler created with the dialog and bound to the looper of that thread. Any message
	 * dismisses the dialog and then notifies the listener. Each show() queues its own message, so
	 * showing twice within 2 s closes the dialog at the first delay.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismiss();
			if(mListener!=null){
				mListener.onDismiss();
			}
		}
	};
	
}
