/*
 * Asks the server to clear the red-dot marker for one column and reports the result through
 * RedDotCancelCallback via requestSilently. The user is identified by the stored user id rather
 * than by a token.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.UrlConfig;

/**
 * @ClassName: RedDotCancelModel.java
 * 
 * @Description: 取消小红点Model
 * 
 */
public class RedDotCancelModel extends BaseApi {
    /**
     * @Description: 取消某栏的小红点
     * @param column
     */
    public void cancelRedDot(Context context, PresenterCallback callback, String column) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/red_dot/cancel")
                .append("?");

        RequestParams params = new RequestParams();
        // Falls back to an empty string when no id is stored; the cast throws ClassCastException
        // if the stored value is not a String.
        String userId = (String) PreferenceUtil.get(context, PreferenceUtil.USER_ID, "");
        // An empty id leaves user_id out of the request entirely, while column is still sent.
        if (!CommonUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("column", column);


        requestSilently(context, url.toString(), params, true,
                new RedDotCancelCallback(this, callback), BaseBean.class);
    }

}
