/*
 * Sends a real-name identity check with the token, real name and ID number taken from an
 * IdentityUrlParameBean. The parsed IdentityBean goes back through IdentityAuthCallback.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.IdentityBean;
import com.ixtefen.bean.IdentityUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.UrlConfig;

public class IdentityAuthApi extends BaseApi{
    /**
     * 实名认证接口
     * @param callback
     */
    public void authIdentity(Context context, PresenterCallback callback
            ,IdentityUrlParameBean identityUrlParameBean){
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/user/auth").append("?");
        String url = sb.toString();
        RequestParams params = new RequestParams();
        params.add("token", identityUrlParameBean.getToken());
        params.add("realname", identityUrlParameBean.getRealname());
        // The ID number is upper-cased before it is sent, so a trailing lowercase x goes out as X.
        // getIdno must not return null.
        params.add("idno", identityUrlParameBean.getIdno().toUpperCase());
        // Only a fixed message is logged, not the ID number itself.
        LogUtil.log("auth","idno submitted");
        request(context, url, params, true, new IdentityAuthCallback(this, callback), IdentityBean.class);
    }
}
