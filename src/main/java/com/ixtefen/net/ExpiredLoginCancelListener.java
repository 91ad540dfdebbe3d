/*
 * Cancel button handler for the 40003 expired-login dialog; a click does nothing.
 */
package com.ixtefen.net;

import android.view.View;

class ExpiredLoginCancelListener implements View.OnClickListener {

    final StringResponseHandler handler;

    ExpiredLoginCancelListener(StringResponseHandler handler) {
        this.handler = handler;
    }

    public void onClick(View view) {
    }
}
