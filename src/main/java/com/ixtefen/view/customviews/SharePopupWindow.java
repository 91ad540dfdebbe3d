/*
 * Shows a full-width bottom popup of share targets for an invite or for a web page. The
 * InviteIndexBean constructor copies the share fields into a fresh ShareBean and builds the invite
 * layout through showShare, which adds optional tips, images and a QR target. The ShareBean
 * constructors use the given bean directly and build a smaller layout through showShareFormH5,
 * with an optional title and tips. Each target click passes mbean to ShareHelper and dismisses the
 * popup, and a release above the panel also dismisses it.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.ImageManager;
import com.ixtefen.view.activity.QRCodeGenerateActivity;
import com.ixtefen.wxapi.ShareHelper;

public class SharePopupWindow extends PopupWindow {

    /**
     * Activity used to inflate layouts, load images, start sharing and open the QR screen.
     */
    Activity mCtx;
    /**
     * Source invite data. It is null in the ShareBean constructors, so showShare fills tips,
     * images and the QR target only when it is set.
     */
    InviteIndexBean mShareBean;
    /**
     * Payload handed to ShareHelper. The field initializer runs before any constructor body, so
     * the invite constructor fills a fresh bean, while the other constructors replace it with the
     * caller's own instance.
     */
    ShareBean mbean = new ShareBean();
    View mMenuView;
    TextView tips_tv;

    public SharePopupWindow(Activity context, InviteIndexBean item) {
        super(context);
        mCtx = context;
        mShareBean = item;
        if (mShareBean != null){
            mbean.invite_share_title = mShareBean.invite_share_title;
            mbean.invite_share_icon = mShareBean.invite_share_icon;
            mbean.invite_share_msg = mShareBean.invite_share_msg;
            mbean.invite_share_url = mShareBean.invite_share_url;
        }
        // Content is built during construction, after mCtx and mbean are set, because the click
        // handlers read them.
        showShare();
    }
    public SharePopupWindow(Activity context, ShareBean item) {
        super(context);
        mCtx = context;
        mbean = item;
        // Empty title and tips hide both rows in the H5 layout.
        showShareFormH5("","");
    }

    public SharePopupWindow(Activity context, ShareBean item, String Title, String Tips) {
        super(context);
        mCtx = context;
        mbean = item;
        showShareFormH5(Title,Tips);
    }

    public void showShare() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_alert_dialog, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Handles touches on the popup's root view. A release whose y, in mMenuView coordinates,
        // lies above the top of pop_layout (as getTop reports it relative to its parent) dismisses
        // the popup. Returning true consumes every touch.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        tips_tv = (TextView) mMenuView.findViewById(R.id.tips_tv);
        // Each invite override below applies only when its text or URL is non-empty; otherwise the
        // layout's defaults stay.
        if (mShareBean != null && !CommonUtils.isEmpty(mShareBean.invite_share_tip)) {
            tips_tv.setText(mShareBean.invite_share_tip);
        }
        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_pic_left_url)) {
            // Images load through ImageManager, and the callback sets the delivered bitmap on the
            // ImageView passed as the last argument.
            ImageManager.getInstance(mCtx).displayImage(mShareBean.invite_share_pic_left_url, new ImageManager.ImageLoadListener() {
                @Override
                public void loadImage(ImageView imageView, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            },(ImageView) mMenuView.findViewById(R.id.ImageV_invite_dialog_left));
        }
        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_pic_right_url)) {
            ImageManager.getInstance(mCtx).displayImage(mShareBean.invite_share_pic_right_url, new ImageManager.ImageLoadListener() {
                @Override
                public void loadImage(ImageView imageView, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }, (ImageView)mMenuView.findViewById(R.id.ImageV_invite_dialog_right));
        }

        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_tip_left)) {
           TextView text = (TextView) mMenuView.findViewById(R.id.TextV_invite_tip_left);
            text.setText(mShareBean.invite_share_tip_left);
        }

        if (mShareBean != null && !TextUtils.isEmpty(mShareBean.invite_share_tip_right)) {
            TextView text = (TextView) mMenuView.findViewById(R.id.TextV_invite_tip_right);
            text.setText(mShareBean.invite_share_tip_right);
        }



        ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wxcircle))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The wxcircle and qq rows need a share URL, and the wechat row needs an
                        // icon. When that field is empty, a tap does nothing and the popup stays
                        // open.
                        if (!CommonUtils.isEmpty(mbean.invite_share_url)) {
                            ShareHelper.shareInviteToCircle(mCtx,mbean);
                            dismiss();
                        }

                    }
                });

        ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wechat))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isEmpty(mbean.invite_share_icon)) {
                            ShareHelper.shareInviteToWeixin(mCtx,mbean);
                            dismiss();
                        }

                    }
                });

        ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_qq))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isEmpty(mbean.invite_share_url)) {
                            ShareHelper.shareInviteToQq(mCtx,mbean);
                            dismiss();
                        }

                    }
                });
        // The QR row needs the invite URL; without it the row is hidden instead of being left
        // inert.
        if (mShareBean != null && !CommonUtils.isEmpty(mShareBean.invite_share_url)) {
            ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_qr))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // mbean's URL was copied from mShareBean in the constructor, so this
                            // check matches the URL passed to the QR screen.
                            if (!CommonUtils.isEmpty(mbean.invite_share_url)) {
                                QRCodeGenerateActivity.LaunchSelf(mCtx,
                                        mShareBean.invite_share_url);
                                dismiss();
                            }

                        }
                    });
        } else {
            ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_qr))
                    .setVisibility(View.GONE);
        }

    }

    /**
     * Builds the H5 variant. An empty or null Title hides layout_title and an empty or null Tips
     * hides tips_tv; otherwise they show the text. The rest matches showShare but wires only the
     * wxcircle and wechat rows.
     */
    public void showShareFormH5(String Title, String Tips) {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_h5_alert_dialog, null);
        if (TextUtils.isEmpty(Title)) {
            mMenuView.findViewById(R.id.layout_title).setVisibility(View.GONE);
        } else {
            ((TextView) mMenuView.findViewById(R.id.TextV_title)).setText(Title);
        }

        if (TextUtils.isEmpty(Tips)) {
            mMenuView.findViewById(R.id.tips_tv).setVisibility(View.GONE);
        } else {
            ((TextView) mMenuView.findViewById(R.id.tips_tv)).setText(Tips);
        }
        // Window settings are applied after the title and tips rows are set up, with the same full
        // width, content height, focus and animation as the invite variant.
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Same dismissal on a release above the panel as in showShare.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wxcircle))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same guards as in showShare: the wxcircle row needs the URL and the
                        // wechat row needs the icon.
                        if (!CommonUtils.isEmpty(mbean.invite_share_url)) {
                            ShareHelper.shareInviteToCircle(mCtx,mbean);
                            dismiss();
                        }

                    }
                });

        ((LinearLayout) mMenuView.findViewById(R.id.ll_socialize_wechat))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!CommonUtils.isEmpty(mbean.invite_share_icon)) {
                            ShareHelper.shareInviteToWeixin(mCtx, mbean);
                            dismiss();
                        }

                    }
                });
    }
}
