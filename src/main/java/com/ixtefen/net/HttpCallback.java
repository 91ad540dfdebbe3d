/*
 * Result sink supplied by callers: onModel gets parsed success data, onFailure gets an error bean,
 * and onJson does nothing unless overridden.
 */
package com.ixtefen.net;

import com.ixtefen.bean.BaseBean;

import org.json.JSONObject;

public abstract class HttpCallback {
    public void onJson(JSONObject jsonData) {
    }

    public abstract void onFailure(BaseBean basePayBean);

    public abstract <T> void onModel(String errCode, String errMsg, T model);
}
