/*
 * Dialog-close callback that does nothing, for requests made without a loading dialog.
 */
package com.ixtefen.util;

import com.ixtefen.net.http.DialogCallback;

/**
 * 弹出dialog关闭CallBack
 */
final class NoOpDialogCloseCallback implements DialogCallback {
	@Override
	public void closeDialog() {
	}
}
