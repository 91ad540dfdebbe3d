/*
 * Button handler that reruns the dialog-based update check on the same activity, which registers a
 * fresh UpdateDialogListener before querying.
 */
package com.ixtefen.util;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final UpdateDialogListener owner;

    RetryClickListener(UpdateDialogListener updateDialogListener) {
        this.owner = updateDialogListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.checkUpdate(this.owner.activity);
    }
}
