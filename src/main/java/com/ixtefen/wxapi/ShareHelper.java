/*
 * Shares an invite (title, message, link, and for QQ an icon) from a ShareBean to WeChat friends,
 * WeChat moments or QQ. The two WeChat entry points differ only in the scene passed to
 * shareToWeixin, which registers the app and sends a web-page message. The QQ path keeps its
 * listener in a static field, so handleSsoResult can pass returned result data to that same
 * listener; if no QQ share has been started, the field is still null.
 */
package com.ixtefen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.R;
import com.ixtefen.bean.ShareBean;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 邀请分享：微信好友、微信朋友圈、QQ
 */
public class ShareHelper {

    /** 微信开放平台分配的 AppID */
    public static final String WEIXIN_APP_ID = "ixtefen_weixin_app_id";

    /** QQ 互联分配的 AppID */
    public static final String QQ_APP_ID = "ixtefen_qq_app_id";

    /**
     * Holds the listener of the latest QQ share; each shareInviteToQq call replaces it.
     */
    static QqShareListener qqShareListener;

    /**
     * 分享到微信朋友圈
     */
    public static void shareInviteToCircle(Activity activity, ShareBean bean) {
        shareToWeixin(activity, bean, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 分享给微信好友
     */
    public static void shareInviteToWeixin(Activity activity, ShareBean bean) {
        shareToWeixin(activity, bean, SendMessageToWX.Req.WXSceneSession);
    }

    static void shareToWeixin(Activity activity, ShareBean bean, int scene) {
        // Each share creates a new API object and registers the AppID again.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXIN_APP_ID, true);
        api.registerApp(WEIXIN_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject(bean.invite_share_url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.invite_share_title;
        msg.description = bean.invite_share_msg;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is built from the current time in milliseconds, so requests made in
        // different milliseconds get distinct ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享给QQ好友
     */
    public static void shareInviteToQq(Activity activity, ShareBean bean) {
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, bean.invite_share_title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, bean.invite_share_msg);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, bean.invite_share_url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, bean.invite_share_icon);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        // The listener gets the application context, not the activity.
        qqShareListener = new QqShareListener(activity.getApplicationContext());
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /**
     * 分享页面（QQ）返回的结果交给 SDK 回调
     */
    public static void handleSsoResult(int requestCode, int resultCode, Intent data) {
        // Passes the result data to the listener from the latest QQ share, or null if none was
        // started in this process.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }
}
