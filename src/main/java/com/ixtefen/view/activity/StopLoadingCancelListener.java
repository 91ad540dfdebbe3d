/*
 * Cancelling the attached dialog stops the given WebViewActivity's WebView, reaching the view
 * directly rather than through a client.
 */
package com.ixtefen.view.activity;

import android.content.DialogInterface;

class StopLoadingCancelListener implements DialogInterface.OnCancelListener {
    StopLoadingCancelListener(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.mWebView.stopLoading();
    }

    final WebViewActivity activity;
}
