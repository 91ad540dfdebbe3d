/*
 * Builds a non-cancelable confirm dialog from "qb_ucf_dialog" with a cancel button and a confirm
 * button. When isSingleButton is true, only confirm is shown. In single-button mode the divider
 * and cancel views are hidden, confirm dismisses the dialog, and the search key is blocked. The
 * six-argument constructor also applies both button texts and listeners straight away.
 * setStyleText appends coloured, tappable text to the current content. That text either opens the
 * dialer or opens WalletWebAppActivity with a given url and title, so setStyleText must run after
 * setContent. mContext is kept for those tap handlers.
 */
package com.ixtefen.plugin.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.utils.ResUtil;

public class UcfDialog extends Dialog {
    private TextView mCancelBtn;
    private TextView mConfirmBtn;

    private TextView mContent;
    private ImageView mContentImg;
    /**
     * Kept so the spans built in setStyleText can start activities long after init returns.
     */
    Context mContext;
    private ImageView mTitleImg;
    private TextView mTitle;
    private LinearLayout mTitleLayout;

    public UcfDialog(Context context, int theme, boolean isSingleButton) {
        super(context, theme);
        init(context, isSingleButton);
    }

    /**
     * Uses the default theme, then sets both buttons; with isSingleButton true, listener2 replaces
     * confirm's default dismiss, and cancel stays hidden even though it gets text and a listener.
     */
    public UcfDialog(Context context, boolean isSingleButton, String text1, String text2,
                     View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context);
        init(context, isSingleButton);
        setCancelBtn(text1, listener1);
        setConfirmBtn(text2, listener2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 基本布局
     */
    protected void init(Context context, boolean isSingleButton) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayout(mContext, "qb_ucf_dialog"), null);
        setContentView(view);
        mTitle = (TextView) view.findViewById(ResUtil.getId(mContext, "title_text"));
        mTitleLayout = (LinearLayout) view.findViewById(ResUtil.getId(mContext, "title_layout"));
        mContent = (TextView) view.findViewById(ResUtil.getId(mContext, "content_text"));
        mTitleImg = (ImageView) view.findViewById(ResUtil.getId(mContext, "title_icon"));
        // Works only because setContentView has already run; Dialog.findViewById searches the
        // installed content.
        mContentImg = (ImageView) findViewById(ResUtil.getId(mContext, "content_img"));
        mConfirmBtn = (TextView) view.findViewById(ResUtil.getId(mContext, "confirm"));
        mCancelBtn = (TextView) view.findViewById(ResUtil.getId(mContext, "cancel"));
        // Single-button mode removes the divider and the cancel view with GONE, so neither keeps
        // layout space.
        if (isSingleButton) {
            view.findViewById(ResUtil.getId(mContext, "button_divider")).setVisibility(View.GONE);
            view.findViewById(ResUtil.getId(mContext, "cancel")).setVisibility(View.GONE);
            mConfirmBtn.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        //设置dialog 屏蔽search键
        if (isSingleButton) {
            // Only the single-button form installs this; the two-button form keeps default key
            // handling, search key included.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    // Consumes the first search key press; repeated events and other keys return
                    // false.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH
                            && arg2.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
        // Applies in both modes: the back key and outside touches never close this dialog, only a
        // button or code.
        setCancelable(false);
    }

    /**
     * 设置取消按钮
     */
    public void setCancelBtn(String text, View.OnClickListener listener) {
        // setOnClickListener replaces any earlier listener, including one set through the
        // six-argument constructor.
        mCancelBtn.setText(text);
        mCancelBtn.setOnClickListener(listener);
    }

    /**
     * 设置确定按钮
     */
    public void setConfirmBtn(String text, View.OnClickListener listener) {
        mConfirmBtn.setText(text);
        mConfirmBtn.setOnClickListener(listener);
    }

    /**
     * 设置显示内容
     */
    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * 设置文字居左
     */
    public void setContentLeft() {
        mContent.setGravity(Gravity.LEFT);
    }

    /**
     * 设置显示图片
     */
    public void setImageView(int id) {
        mContentImg.setBackgroundResource(id);
        mContentImg.setVisibility(View.VISIBLE);
    }

    /**
     * 追加带颜色的可点击文字，点击后拨打电话或打开网页
     */
    public void setStyleText(final String str, final boolean isPhone, final String url, final String title) {
        // Example: content "Call " and str "95588" give "Call 95588", and both spans then cover
        // index 5 to 10.
        String content = mContent.getText().toString() + str;
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // EXCLUSIVE_INCLUSIVE lets text appended right after the span take on the colour too.
        style.setSpan(new ForegroundColorSpan(Color.rgb(255, 114, 67)), mContent.getText().length(),
                content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The captured isPhone chooses the action at tap time: dial str itself, or open the web
        // activity with the captured url and title.
        ClickableSpan click = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if (isPhone) {
                    Uri data = Uri.parse("tel:" + str);
                    Intent intent = new Intent(Intent.ACTION_DIAL, data);
                    mContext.startActivity(intent);
                } else {
                    Intent i = new Intent(mContext,
                            WalletWebAppActivity.class);
                    i.putExtra("title", title);
                    i.putExtra("url", url);
                    mContext.startActivity(i);
                }
            }
        };
        // Uses the same range as the colour span, so only the appended part is tappable; a second
        // call rebuilds from toString(), which drops earlier spans.
        style.setSpan(click, mContent.getText().length(),
                content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Needed for the ClickableSpan to receive taps inside the content TextView.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(style);
    }

    public void setTitleIcon(int resId) {
        mTitleImg.setImageResource(resId);
    }

    public void setTitleIconVisible(boolean visible) {
        mTitleImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setTitleVisible(boolean flag) {
        mTitleLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        // Redraw request after the visibility change.
        mTitleLayout.invalidate();
    }

    @Override
    public void show() {
        super.show();
    }

}
