/*
 * Turns the three QQ share callbacks into toasts for success, failure and cancel, using the
 * context given at creation. ShareHelper creates it with the application context.
 */
package com.ixtefen.wxapi;

import android.content.Context;

import com.ixtefen.util.CommonUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final Context context;

    QqShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        CommonUtils.showToast(context, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        CommonUtils.showToast(context, "分享失败");
    }

    @Override
    public void onCancel() {
        CommonUtils.showToast(context, "分享取消");
    }
}
