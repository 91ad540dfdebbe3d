/*
 * DialogCallback whose closeDialog has an empty body, so closing the dialog leaves the model's
 * loading state untouched.
 */
package com.ixtefen.api;

import com.ixtefen.net.http.DialogCallback;

/**
 * @ClassName: SilentCloseDialogListener.java
 * 
 */
class SilentCloseDialogListener implements DialogCallback {
    final BaseApi model;
    SilentCloseDialogListener(BaseApi model){
        this.model=model;
    }
    @Override
    public void closeDialog() {
    }
    
}
