/*
 * Builds a notice dialog from the "qb_tips_dialog" layout and wires its views once in init.
 * Resource ids are resolved by name through ResUtil rather than through R constants. The phone
 * number text that comes with the layout becomes a tappable span that opens the dialer. The link
 * text opens WalletWebAppActivity on the bank list page under Constants.getCurrUrl(). Callers fill
 * in the title, content and image through the setters before show(). The confirm view dismisses
 * the dialog until setClickListener replaces that listener, and setStyleText and setLinkVisible
 * both hide the phone view.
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
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ResUtil;

/**
 * 温馨提示对话框
 */
public class TipsDialog extends Dialog {
    private TextView mContent;
    private TextView mConfirm;

    private TextView mTitle;
    private LinearLayout mTitleLayout;
    private ImageView mContentImg;
    private TextView mLink;
    /**
     * Package-private; its starting text comes from the layout and is read in init as the number
     * to dial.
     */
    TextView mPhone;

    /**
     * Both constructors run init, so every view field is set as soon as construction returns.
     */
    public TipsDialog(Context context) {
        super(context);
        init(context);
    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 基本布局
     */
    protected void init(final Context context) {
        // Inflated with a null parent, so the root's layout parameters come from the dialog window
        // once setContentView runs.
        View view = LayoutInflater.from(context).inflate(ResUtil.getLayout(context, "qb_tips_dialog"), null);
        setContentView(view);
        mTitle = (TextView) view.findViewById(ResUtil.getId(context, "title_text"));
        mTitleLayout = (LinearLayout) view.findViewById(ResUtil.getId(context, "title_layout"));
        mContent = (TextView) view.findViewById(ResUtil.getId(context, "content_text"));
        mPhone = (TextView) view.findViewById(ResUtil.getId(context, "phone_num"));
        // Dialog.findViewById only finds views after setContentView has run on the line above;
        // moving these lookups earlier would return null.
        mContentImg = (ImageView) findViewById(ResUtil.getId(context, "content_img"));
        mConfirm = (TextView) findViewById(ResUtil.getId(context, "confirm"));
        mLink = (TextView) findViewById(ResUtil.getId(context, "link_txt"));
        mLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WalletWebAppActivity.class);
                // The page URL is the current base URL plus "/bankList.jsp", and the page title
                // comes from a string resource.
                intent.putExtra("url", Constants.getCurrUrl() + "/bankList.jsp");
                intent.putExtra("title", ResUtil.getString(context, "qb_title_support_bank_list"));
                context.startActivity(intent);
            }
        });
        // The span covers whatever number the layout supplied; if that text is empty, the span has
        // length zero and nothing is tappable.
        final String phoneNum = mPhone.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(phoneNum);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reads the text again at tap time; after setText(style) it holds the same
                // characters, so the URI is "tel:" followed by the number.
                Uri data = Uri.parse("tel:" + mPhone.getText().toString());
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                context.startActivity(intent);
            }
        };
        // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge is not part of the tappable
        // range.
        style.setSpan(clickableSpan, 0, phoneNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a ClickableSpan never receives touches, so the number would
        // not react to taps.
        mPhone.setMovementMethod(LinkMovementMethod.getInstance());
        mPhone.setText(style);
        view.findViewById(ResUtil.getId(context, "confirm")).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Non-cancelable, so the back key and outside touches do not close it; confirm or code
        // must call dismiss.
        setCancelable(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Consumes only the first press of the search key; repeated events and every other
                // key return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        && arg2.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the default dismiss listener, so the given listener has to call dismiss itself if
     * the dialog should close.
     */
    public void setClickListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

    /**
     * 设置显示内容
     */
    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * 设置文字居中
     */
    public void setContentCenter() {
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 设置显示图片
     */
    public void setImageView(int id) {
        mContentImg.setBackgroundResource(id);
        mContentImg.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏电话链接显示链接（用于样式显示）
     */
    public void setLinkVisible(boolean flag) {
        // Shows the bank-list link in place of the phone number.
        mLink.setVisibility(View.VISIBLE);
        mPhone.setVisibility(View.GONE);
    }

    /**
     * 设置电话链接可见性
     */
    public void setPhoneLinkVersible(int view) {
        mPhone.setVisibility(view);
    }

    /**
     * 设置文字颜色
     */
    public void setStyleText(String str) {
        mPhone.setVisibility(View.GONE);
        // Example: content "Call " and str "us" give "Call us", and the colour span then runs from
        // index 5 to 7.
        String content = mContent.getText().toString() + str;
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // EXCLUSIVE_INCLUSIVE extends the colour to any text later appended at the end of the
        // span.
        style.setSpan(new ForegroundColorSpan(Color.rgb(253, 109, 81)), mContent.getText().length(),
                content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mContent.setText(style);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleVisible(boolean flag) {
        mTitleLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        mTitleLayout.invalidate();
    }

    @Override
    public void show() {
        super.show();
    }

}
