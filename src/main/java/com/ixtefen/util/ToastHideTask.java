/*
 * Runnable that ToastHelper.show posts with a delay so the toast hides itself afterwards.
 */
package com.ixtefen.util;

class ToastHideTask implements Runnable {
    final ToastHelper toast;

    ToastHideTask(ToastHelper toastHelper) {
        this.toast = toastHelper;
    }

    @Override
    public void run() {
        this.toast.hide();
    }
}
