/*
 * Non-cancelable dialog with confirm and cancel buttons, built from a layout resolved by name. In
 * alert mode it hides the cancel button and its divider, makes confirm dismiss the dialog and
 * consumes the search key; otherwise the buttons do nothing until listeners are set. The
 * convenience constructor fills in the title and content and installs the given listeners.
 * setStyleText appends highlighted text that either dials a number or opens a page in
 * WebAppActivity.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.certification.utils.ResourceHelper;

public class UcfDialog extends Dialog {

    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mTitleImg;

    private LinearLayout mTitleLayout;
    private ImageView mContentImg;
    /**
     * Kept so the span click in setStyleText can start activities.
     */
    Context mContext;

    public UcfDialog(Context context, int theme, boolean isAlert) {
        super(context, theme);

        init(context, isAlert);

    }

    /**
     * A non-null ok replaces the alert-mode dismiss listener, since a view keeps only one click
     * listener; a null ok or cancel keeps whatever init set.
     */
    public UcfDialog(Context context, boolean isAlert, String title, String content, View.OnClickListener ok,
            View.OnClickListener cancel) {
        super(context);

        init(context, isAlert);
        setTitleText(title);
        setContent(content);
        if (ok != null) {
            mConfirmBtn.setOnClickListener(ok);
        }
        if (cancel != null) {
            mCancelBtn.setOnClickListener(cancel);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected void init(Context context, boolean isAlert) {

        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ResourceHelper.getLayoutId(mContext, "vp_ucf_dialog"), null);

        setContentView(view);

        mTitle = (TextView) view.findViewById(ResourceHelper.getId(mContext, "title_text"));
        mTitleLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(mContext, "title_layout"));
        mContent = (TextView) view.findViewById(ResourceHelper.getId(mContext, "content_text"));
        mTitleImg = (ImageView) view.findViewById(ResourceHelper.getId(mContext, "title_icon"));
        // After setContentView, the dialog's findViewById searches the same inflated view.
        mContentImg = (ImageView) findViewById(ResourceHelper.getId(mContext, "content_img"));

        mConfirmBtn = (TextView) view.findViewById(ResourceHelper.getId(mContext, "confirm"));
        mCancelBtn = (TextView) view.findViewById(ResourceHelper.getId(mContext, "cancel"));
        // Alert mode leaves a single confirm button, which closes the dialog unless a later
        // listener replaces it.
        if (isAlert) {
            view.findViewById(ResourceHelper.getId(mContext, "button_divider")).setVisibility(View.GONE);
            view.findViewById(ResourceHelper.getId(mContext, "cancel")).setVisibility(View.GONE);

            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Only alert dialogs consume the first press of the search key; repeats and other keys go
        // to the default handling.
        if (isAlert) {
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        // Back presses and outside taps never close the dialog, in either mode.
        setCancelable(false);
    }

    /**
     * Sets the label and replaces any earlier click listener, including the alert-mode dismiss.
     */
    public void setCancelBtn(String text, View.OnClickListener listener) {
        mCancelBtn.setText(text);
        mCancelBtn.setOnClickListener(listener);
    }

    public void setConfirmBtn(String text, View.OnClickListener listener) {
        mConfirmBtn.setText(text);
        mConfirmBtn.setOnClickListener(listener);
    }

    public void setContent(String contentText) {
        mContent.setText(contentText);
    }

    public void setContentLeft() {
        mContent.setGravity(Gravity.LEFT);
    }

    public void setImageView(int res) {
        mContentImg.setBackgroundResource(res);
        mContentImg.setVisibility(View.VISIBLE);
    }

    /**
     * Example: content "Tel: " plus "123" gives "Tel: 123", with colour and click on indexes 5 to
     * 8. phone keeps only the appended text, captured before str is reassigned.
     */
    public void setStyleText(String str, final boolean isCall, final String url, final String title){
        final String phone = str;
        str = mContent.getText().toString()+str;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(255, 114, 67));
        builder.setSpan(span, mContent.getText().length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        ClickableSpan cspan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
            	// isCall dials "tel:" plus the appended text; otherwise the click opens
            	// WebAppActivity with the given url and title.
            	if(isCall){
            		 Uri uri = Uri.parse("tel:" + phone);
                     Intent it = new Intent(Intent.ACTION_DIAL, uri);
                     mContext.startActivity(it);
            	}else{
            		Intent intent = new Intent(mContext,WebAppActivity.class);
            		intent.putExtra("title",title);
            		intent.putExtra("url",url);
            		mContext.startActivity(intent);
            	}
            }
        };
        // Both spans cover the same range; the LinkMovementMethod set below routes taps on it to
        // the click span.
        builder.setSpan(cspan, mContent.getText().length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(builder);
    }
    
    public void setTitleIcon(int res) {
        mTitleImg.setImageResource(res);
    }

    public void setTitleIconVisible(boolean visible) {
        mTitleImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        mTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTitleLayout.invalidate();
    }

    @Override
    public void show() {
        super.show();
    }
}
