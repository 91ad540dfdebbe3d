/*
 * Cancels every pending HttpManager request whenever the loading dialog it is attached to is
 * dismissed.
 */
package com.ixtefen.util;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnDismissListener{

    @Override
    public void onDismiss(DialogInterface dialog) {
        //cancel all requests
    	RechargeUtil.cancelRequests();
    }
    
}
