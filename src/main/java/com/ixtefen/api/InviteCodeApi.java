/*
 * Requests an invite code for a phone number, without a token, and sends the InviteCodeBean result
 * through InviteCodeCallback.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.InviteCodeBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.UrlConfig;

public class InviteCodeApi extends BaseApi {
    /**
     * 请求邀请码
     *
     * @param callback
     */
    public void fetchInviteCode(Context context, PresenterCallback callback,String phone) {
        LogUtil.log("获取邀请码");
        StringBuffer sb = new StringBuffer();
        sb.append(UrlConfig.getBaseUrl()).append("/register/invite_code").append("?");
        String url = sb.toString();
        RequestParams params = new RequestParams();
        params.add("phone", phone);
        // Uses requestSilently, where most other endpoints here call request.
        requestSilently(context, url, params, true, new InviteCodeCallback(this, callback), InviteCodeBean.class);
    }
}
