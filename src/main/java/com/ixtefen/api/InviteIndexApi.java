/*
 * Loads invite home-page data for a caller-supplied token and returns the parsed InviteIndexBean
 * through InviteIndexCallback.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

public class InviteIndexApi extends BaseApi {
    /**
     * 请求邀请首页数据
     *
     * @param callback
     */
    public void fetchInviteIndex(Context context, PresenterCallback callback,String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/invite/index").append("?");
        String url = sb.toString();
        RequestParams params = new RequestParams();
        // The token comes from the caller rather than from the application, so callers decide
        // which session is used.
        params.add("token", token);
        requestSilently(context, url, params, true, new InviteIndexCallback(this, callback), InviteIndexBean.class);
    }
}
