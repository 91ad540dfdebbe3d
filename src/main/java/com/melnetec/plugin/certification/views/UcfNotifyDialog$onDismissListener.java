/*
 * Callback that UcfNotifyDialog runs right after its timed auto-dismiss.
 */
package com.melnetec.plugin.certification.views;

public interface UcfNotifyDialog$onDismissListener {
	void onDismiss();
}
