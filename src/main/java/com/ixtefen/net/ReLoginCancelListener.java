/*
 * Cancel button handler for the 40001 re-login dialog; a click does nothing.
 */
package com.ixtefen.net;

import android.view.View;

class ReLoginCancelListener implements View.OnClickListener {

    final StringResponseHandler handler;

    ReLoginCancelListener(StringResponseHandler handler) {
        this.handler = handler;
    }

    public void onClick(View view) {
    }
}
