/*
 * EditText whose input connection turns an IME's single-character backward deleteSurroundingText
 * into its own delete(), which removes the selection or else the character before the cursor.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 输入框：有的输入法删除时只调用deleteSurroundingText而不发送删除键，此处统一按删除处理
 */
public class ImeDelBugFixedEditText extends EditText {

	public ImeDelBugFixedEditText(Context context) {
		super(context);
	}

	public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 删除选中内容或光标前一个字符 */
	public void delete() {
		Editable text = getText();
		// A selection made backwards has its start after its end, so the bounds are ordered first.
		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		if (start != end) {
			text.delete(start, end);
		} else if (start > 0) {
			text.delete(start - 1, start);
		}
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = super.onCreateInputConnection(outAttrs);
		// The wrapper is mutable (true). Only deleteSurroundingText(1, 0) is redirected; every
		// other call reaches the original connection, and a null connection stays null.
		return ic == null ? null : new InputConnectionWrapper(ic, true) {
			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength) {
				if (beforeLength == 1 && afterLength == 0) {
					delete();
					return true;
				}
				return super.deleteSurroundingText(beforeLength, afterLength);
			}
		};
	}
}
