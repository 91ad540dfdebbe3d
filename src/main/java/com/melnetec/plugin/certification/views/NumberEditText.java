/*
 * Regroups the field's content into blocks of four separated by spaces on every text change,
 * keeping the cursor beside the same character. getData returns the text without the spaces. The
 * flag setted marks the nested onTextChanged fired by the view's own setText, so that call resets
 * the flag and does nothing else.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class NumberEditText extends ClearableEditText {
	public int changeStart;
	private int focus;// 控制cursor位置
	private boolean setted;// 控制是否简单地setText

	public NumberEditText(Context context) {
		super(context);

	}

	public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 获取去除分隔符的输入值。
	 */
	public String getData() {
		String str = getText().toString();
		str = str.replaceAll(" ", "");
		return str;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		super.onTextChanged(s, start, before, count);
		String data = getText().toString();

		// 针对于居中编辑框，可能什么都没输入的情况，所以需要设置对其的方式。
		if (getGravity() == Gravity.RIGHT) {
			if (data != null && data.length() > 0) {
				setGravity(Gravity.RIGHT);
			} else {
				setGravity(Gravity.LEFT);
			}
		}

		// A true value means this call came from the setText below, so the flag is cleared and no
		// reformatting happens.
		if (!setted) {
			changeStart = start;
			focus = start + count;

			if (data.length() > 0) {
				int countBefore = 0;
				if (focus <= data.length()) {
					String str = data.substring(0, focus);
					String noSpace = str.replaceAll(" ", "");
					// countBefore is the number of spaces before the cursor in the old text.
					countBefore = str.length() - noSpace.length();
				}
				data = data.replaceAll(" ", "");
				StringBuffer sb = new StringBuffer();
				int n = 0;
				// Stops while more than four characters remain, so no trailing space is added:
				// "12345678" becomes "1234 5678".
				for (; n + 4 < data.length(); n += 4) {
					sb.append(data.substring(n, n + 4)).append(" ");
				}
				sb.append(data.substring(n));
				final String newText = sb.toString();
				if (!newText.equals(getText().toString())) {// 输入足4位后显示为分隔符表示
					setted = true;
					setText(newText);
					int countAfter = 0;
					if (focus <= newText.length()) {
						String str = newText.substring(0, focus);
						String noSpace = str.replaceAll(" ", "");
						countAfter = str.length() - noSpace.length();
					} else {
						String noSpace = newText.replaceAll(" ", "");
						countAfter = newText.length() - noSpace.length();
					}
					// Shifts the cursor by the change in spaces before it; typing 5 after "1234"
					// gives focus 5, countBefore 0 and newText "1234 5", where countAfter is 1, so
					// fp is 6, the end of the text.
					int fp = countAfter + focus - countBefore; // 文本位置调整
					setSelection(fp);
				}
			}
		} else
			setted = false;

	}

}
