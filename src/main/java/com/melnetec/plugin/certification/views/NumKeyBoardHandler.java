/*
 * Applies NumKeyBoard messages to the bound EditText: APPEND adds the bundled char under a length
 * cap, DELETE removes the last char, DELETE_ALL clears the text, and other codes are ignored.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

public class NumKeyBoardHandler extends Handler {
	private EditText mEt;

	public static final int APPEND = 0;
	public static final int DELETE = 1;
	public static final int DELETE_ALL = 2;

    /**
     * Taken from need_X, this selects the cap: 23 characters when true, 6 when false.
     */
    private boolean isIdNum = true;

	@SuppressWarnings("unused")
	private Context ctx;

	public NumKeyBoardHandler(EditText editText,Context context,boolean need_X) {
		this.mEt = editText;
		this.ctx = context;
        this.isIdNum = need_X;
	}

	@Override
	public void handleMessage(Message msg) {
		int operaCode = msg.what;
		switch(msg.what) {
		case APPEND:
            // For example, with need_X false, a field holding "12345" accepts one more char, and
            // further APPENDs at length 6 are dropped.
            if (((!isIdNum) && (mEt.length() < 6))
                    || ((isIdNum) && (mEt.length() < 23))) {
                Bundle bundle = msg.getData();
                mEt.getText().append(bundle.getChar("char"));
            }
			break;
		case DELETE:
			if (mEt.length() != 0) {
				// Always removes the final character, whatever the cursor position.
				mEt.getText().delete(mEt.length() - 1, mEt.length());
			}
			break;
		case DELETE_ALL:
			if (mEt.length() != 0){
				mEt.getText().delete(0, mEt.length());
			}
			break;
		default:
			break;
		}
	}
}
