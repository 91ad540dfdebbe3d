/*
 * Button handler that clears the update agent's download listener and then finishes the activity
 * held by the owning UpdateDialogListener.
 */
package com.ixtefen.util;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class ExitClickListener implements View.OnClickListener {
    final UpdateDialogListener owner;

    ExitClickListener(UpdateDialogListener updateDialogListener) {
        this.owner = updateDialogListener;
    }

    @Override
    public void onClick(View view) {
        UmengUpdateAgent.setDownloadListener(null);
        this.owner.activity.finish();
    }
}
