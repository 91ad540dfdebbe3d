/*
 * Answers synchronously with no network call, ignoring both context and token.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

/**
 * @ClassName: PlaceholderWealthModel.java
 * 
 * @Description: 占位类
 * 
 */
public class PlaceholderWealthModel {
    /**
     * 直接返回一个空的BaseBean
     */
    public void requestEmpty(Context context, String token, PresenterCallback callback) {
        // Each call passes a freshly constructed BaseBean to onSuccess on the calling thread.
        BaseBean bean=new BaseBean();
        callback.onSuccess(bean);
    }




}
