/*
 * Non-cancelable tips dialog built from a layout resolved by name. init looks up the title,
 * content, phone, image, confirm and link views. It turns the phone number into a span that opens
 * the dialer, makes the link open the supported-bank list in WebAppActivity, and makes confirm
 * dismiss the dialog. The setters then adjust text, image and visibility; setStyleText appends
 * highlighted text to the content and hides the phone number.
 */
package com.melnetec.plugin.certification.views;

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

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceHelper;

public class TipsDialog extends Dialog {

    private TextView mTitle;
    private TextView mContent;
    TextView mPhone;
    private TextView mConfirm;
	private TextView mLink;
    
    private LinearLayout mTitleLayout;
    private ImageView mContentImg;

    public TipsDialog(Context context, int theme) {
        super(context, theme);

        init(context);

    }

    public TipsDialog(Context context) {
        super(context);

        init(context);
    }

    @Override
    public void dismiss() {
    	super.dismiss();
    }
    
    protected void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's XML layout params are not applied;
        // setContentView then hands the view to the dialog.
        View view = inflater.inflate(ResourceHelper.getLayoutId(context, "vp_tips_dialog"), null);

        setContentView(view);

        mTitle = (TextView) view.findViewById(ResourceHelper.getId(context, "title_text"));
        mTitleLayout = (LinearLayout) view.findViewById(ResourceHelper.getId(context, "title_layout"));
        mContent = (TextView) view.findViewById(ResourceHelper.getId(context, "content_text"));
        mPhone = (TextView) view.findViewById(ResourceHelper.getId(context, "phone_num"));
        // After setContentView, the dialog's findViewById searches the same inflated view.
        mContentImg = (ImageView) findViewById(ResourceHelper.getId(context,"content_img"));
        mConfirm = (TextView) findViewById(ResourceHelper.getId(context, "confirm"));
        mLink = (TextView) findViewById(ResourceHelper.getId(context, "link_txt"));
        // Opens WebAppActivity with the bank-list path appended to Constants.getBaseUrl() and a
        // title string from resources.
        mLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebAppActivity.class);
				intent.putExtra("url", Constants.getBaseUrl()+"/certpay/bank/standardQueryBankList");
				intent.putExtra("title",ResourceHelper.getString(context,"vp_title_support_bank_list"));
				context.startActivity(intent);
			}
		});
        // The clickable span covers the phone text as it is at init time. The click reads the
        // current text, so the dialer gets "tel:" plus whatever mPhone shows at that moment.
        String str = mPhone.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + mPhone.getText().toString());
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(it);
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        mPhone.setMovementMethod(LinkMovementMethod.getInstance());
        mPhone.setText(builder);

        // Default confirm action. setClickListener replaces it, because a view keeps only one
        // click listener.
        view.findViewById(ResourceHelper.getId(context, "confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back presses and outside taps don't close the dialog; only confirm or a dismiss call
        // does.
        setCancelable(false);
        this.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first press of the search key; repeats and other keys fall through
                // to the default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    
    /**
     * Replaces the default dismiss listener, so the new listener must dismiss the dialog itself if
     * that is wanted.
     */
    public void setClickListener(View.OnClickListener clickListener) {
    	mConfirm.setOnClickListener(clickListener);

	}
    
    public void setContent(String contentText) {
        mContent.setText(contentText);
    }
    
    public void setContentCenter(){
    	mContent.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    
    public void setImageView(int res){
    	mContentImg.setBackgroundResource(res);
    	mContentImg.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows the link row and hides the phone number.
     */
    public void setLinkVisible(boolean visible){
    	mLink.setVisibility(View.VISIBLE);
    	mPhone.setVisibility(View.GONE);
    }
    
    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setPhoneLinkVersible(int visible){
    	mPhone.setVisibility(visible);
    }
    
    
    /**
     * Example: content "Hi" plus "there" gives "Hithere", coloured from index 2 to 7.
     * SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end also takes the colour.
     */
    public void setStyleText(String content){
    	mPhone.setVisibility(View.GONE);
        String str = mContent.getText().toString()+content;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(253, 109, 81));
        builder.setSpan(span, mContent.getText().length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mContent.setText(builder);
    }
    
    public void setTitle(String title) {
        mTitle.setText(title);
    }
    
    public void setTitleVisible(boolean visible){
    	mTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    	mTitleLayout.invalidate();
    }

    @Override
    public void show() {
        super.show();
    }
}
