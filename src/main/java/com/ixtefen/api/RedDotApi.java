/*
 * Fetches the red-dot list, adding the stored user id when there is one, and returns the parsed
 * GetListRedHotBean through RedDotCallback without the standard request path.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.UrlConfig;

public class RedDotApi extends BaseApi {
    public void fetchRedDotList(Context context,PresenterCallback callback) {
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append(UrlConfig.getBaseUrl()).append("/red_dot/getList").append("?");
        String url = urlBuilder.toString();
        RequestParams params = new RequestParams();
        // The stored user id defaults to "". When it is empty, user_id is left out, and the
        // request goes out with no parameters.
        String userId = (String)PreferenceUtil.get(context,PreferenceUtil.KEY_USER_ID,"");
        if(!CommonUtils.isEmpty(userId)){
             params.add("user_id",userId);
        }
        requestSilently(context, url, params, true,
                new RedDotCallback(this,callback), GetListRedHotBean.class);
    }
}
