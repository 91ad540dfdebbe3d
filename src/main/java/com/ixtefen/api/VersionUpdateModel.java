/*
 * Builds the version-check request, which reports platform code 1 and the app's installed
 * versionName. Both values are sent through requestSilently, and VersionUpdateCallback relays the
 * reply.
 */
package com.ixtefen.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixtefen.bean.VersionUpdateBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.UrlConfig;

/**
 * @ClassName: VersionUpdateModel.java
 * 
 * @Description: 提供版本更新的请求
 * 
 */
public class VersionUpdateModel extends BaseApi {

    public void checkVersion(Context context, PresenterCallback callback) {
        StringBuffer url = new StringBuffer();
        url.append(UrlConfig.getBaseUrl())
                .append("/about/version_update")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("platform", "1"); //平台1=android
        try {
            // Flag 0 asks PackageManager for no extra package details; only versionName is read
            // from the result.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            params.put("version", version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the request still goes out, with version 1.0.0 sent in
            // place of the real name.
            params.put("version", "1.0.0");
        }

        requestSilently(context, url.toString(), params, true,
                new VersionUpdateCallback(this, callback), VersionUpdateBean.class);
    }

}
