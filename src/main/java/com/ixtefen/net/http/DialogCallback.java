/*
 * Callback a request holder uses to close its progress dialog once the request ends.
 */
package com.ixtefen.net.http;

/**
 * 请求结束时关闭进度框
 */
public interface DialogCallback {
    void closeDialog();
}
