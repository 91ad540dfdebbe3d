/*
 * DialogCallback whose closeDialog calls dismissLoading on the wrapped BaseApi, the same action
 * LoadCloseDialogListener takes.
 */
package com.ixtefen.api;

import com.ixtefen.net.http.DialogCallback;

/**
 * @ClassName: PageCloseDialogListener.java
 * 
 */
class PageCloseDialogListener implements DialogCallback {
    final BaseApi model;
    PageCloseDialogListener(BaseApi model){
        this.model=model;
    }
    @Override
    public void closeDialog() {
        model.dismissLoading();
    }
}
