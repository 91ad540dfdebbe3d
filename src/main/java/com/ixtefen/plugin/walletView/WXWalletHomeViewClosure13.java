/*
 * Handler that passes a string carried by message 101 to the outer view's updataLog.
 */
package com.ixtefen.plugin.walletView;

import android.os.Handler;
import android.os.Message;

class WXWalletHomeViewClosure13 extends Handler {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure13(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 101:
                if(msg.obj != null) {
                    this.outer.updataLog((String)msg.obj);
                }
            // Case 101 has no break, so it falls through to the superclass handler, as every other
            // message does.
            default:
                super.handleMessage(msg);
        }
    }
}
