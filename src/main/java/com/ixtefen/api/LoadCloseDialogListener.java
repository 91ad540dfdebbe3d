/*
 * Adapts DialogCallback so that closing the dialog calls dismissLoading on the wrapped BaseApi.
 */
package com.ixtefen.api;

import com.ixtefen.net.http.DialogCallback;

/**
 * @ClassName: LoadCloseDialogListener.java
 * 
 */
class LoadCloseDialogListener implements DialogCallback {
    final BaseApi model;
    LoadCloseDialogListener(BaseApi model){
        this.model=model;
    }
    @Override
    public void closeDialog() {
        model.dismissLoading();
    }
}
