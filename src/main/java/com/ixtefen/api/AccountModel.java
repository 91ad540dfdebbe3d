/*
 * Builds two account requests against the configured base URL: one fetches account info for a
 * token, and the other uploads a bitmap as Base64 text. Each method assembles the URL and a
 * RequestParams set, then hands both to the inherited requestSilently with a callback that
 * forwards the result to the caller's PresenterCallback.
 */
package com.ixtefen.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixtefen.bean.UploadImageBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.BitmapUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.UrlConfig;

/**
 * @ClassName: AccountModel.java
 * 
 * @Description: 与我相关加载的数据
 * 
 */
public class AccountModel extends BaseApi {

    public void getWealthInfo(Context context, PresenterCallback callback, String token) {

        LogUtil.log("WealthModel--->getToken():" + token);

        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/account/info")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("token", token);


        // Uses WealthInfoModelCallback, which only forwards the result; WealthInfoModel calls the
        // same path through WealthInfoCallback, which also caches the result in the application.
        requestSilently(context, url.toString(), params, true,
                new WealthInfoModelCallback(this, callback), WealthBean.class);
    }

    /**
     * 上传头像
     * @param context
     * @param token
     * @param bmp
     * @param callback
     */
    public void uploadImage(Context context, String token, Bitmap bmp, PresenterCallback callback) {

        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/account/uploadimage")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("token", token);
        // The whole image is encoded into one string parameter, so a large bitmap gives a long
        // parameter value.
        String imageBase64 = BitmapUtil.toBase64(bmp);
        params.put("image_data", imageBase64);


        requestSilently(context, url.toString(), params, true,
                new UploadImageCallback(this, callback), UploadImageBean.class);
    }

}
