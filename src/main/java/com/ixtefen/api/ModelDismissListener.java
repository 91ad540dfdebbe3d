/*
 * Android dismiss listener that calls cancelRequests on the wrapped model each time the dialog it
 * is attached to is dismissed.
 */
package com.ixtefen.api;

import android.content.DialogInterface;

/**
 * @ClassName: ModelDismissListener.java
 * 
 */
class ModelDismissListener implements DialogInterface.OnDismissListener {
    final BaseApi model;
    ModelDismissListener(BaseApi model){
        this.model=model;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        model.cancelRequests();
    }
}
