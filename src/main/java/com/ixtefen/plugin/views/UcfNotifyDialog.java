/*
 * Shows a brief icon-and-text notice from "qb_ucf_notify_dialog" that closes itself. show() posts
 * a delayed message to mHandler. When that message arrives, handleMessage dismisses the dialog and
 * then notifies the onDismissListener if one was given. Without an explicit theme, the
 * "qb_notify_dialog" style is used.
 */
package com.ixtefen.plugin.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.plugin.utils.ResUtil;

/**
 * 提示用图标/文字对话框
 */
public class UcfNotifyDialog extends Dialog {
    protected TextView mContent;
    private ImageView mIcon;
    protected View mView;
    /**
     * May be null; the handler checks before calling it.
     */
    onDismissListener mListener;

    // 显示两秒后自动关闭并通知监听者
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses first, so the listener runs with the dialog already closed.
            UcfNotifyDialog.this.dismiss();
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    };

    public UcfNotifyDialog(Context context, int theme, onDismissListener listener) {
        super(context, theme);
        this.mListener = listener;
        init(context);
    }

    public UcfNotifyDialog(Context context, onDismissListener listener) {
        // The style resource is looked up by name, like the layout and ids.
        super(context, ResUtil.getStyle(context, "qb_notify_dialog"));
        this.mListener = listener;
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(ResUtil.getLayout(context, "qb_ucf_notify_dialog"), null);
        setContentView(mView);
        mContent = (TextView) mView.findViewById(ResUtil.getId(context, "content"));
        mIcon = (ImageView) mView.findViewById(ResUtil.getId(context, "icon"));
        // Non-cancelable, so the back key does not close it early; the timer or a direct dismiss
        // call does.
        setCancelable(false);
    }

    /**
     * 设置显示图标
     */
    public void setIcon(int id) {
        mIcon.setImageResource(id);
    }

    /**
     * 设置图标是否显示
     */
    public void setIconVisible(boolean visible) {
        mIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置显示文字
     */
    public void setText(String text) {
        mContent.setText(text);
    }

    /**
     * 设置文字是否显示
     */
    public void setTextVisible(boolean visible) {
        mContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // Posts after super.show(); the delay is 2000 ms, and handleMessage ignores the message's
        // what value of 0.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    public interface onDismissListener {
        void onDismiss();
    }

}
