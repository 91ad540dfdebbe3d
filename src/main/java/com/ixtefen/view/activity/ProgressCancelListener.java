/*
 * Cancelling the page-load progress dialog stops the WebView loading, reaching it through the
 * WebViewClientImpl's activity.
 */
package com.ixtefen.view.activity;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    ProgressCancelListener(WebViewClientImpl a) {
        client = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        client.activity.mWebView.stopLoading();
    }

    final WebViewClientImpl client;
}
