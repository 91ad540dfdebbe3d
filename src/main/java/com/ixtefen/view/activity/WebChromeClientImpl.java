/*
 * Chrome client for WebViewActivity that leaves titles and console messages to the default
 * handling, with one exception. A console message reporting an uncaught ReferenceError for
 * nativeGoBackQuitFunc also makes the WebView go back one page, and the message still reaches the
 * default handler.
 */
package com.ixtefen.view.activity;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {

    WebChromeClientImpl(WebViewActivity a) {
        activity = a;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        if (cm != null && !TextUtils.isEmpty(cm.message()) &&
                cm.message().contains("Uncaught ReferenceError") &&
                cm.message().contains("nativeGoBackQuitFunc")) {
            activity.mWebView.goBack();
            return super.onConsoleMessage(cm);
        }

        return super.onConsoleMessage(cm);
    }

    final WebViewActivity activity;
}
