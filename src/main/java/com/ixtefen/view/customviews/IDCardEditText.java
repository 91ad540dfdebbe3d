/*
 * Reformats the text on every change. It drops spaces, upper-cases letters, cuts the result to 18
 * characters and inserts a space before positions 6 and 14. So "123456789012345678" shows as
 * "123456 78901234 5678".
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 身份证号输入框：最多 18 位，按 6-8-4 分组插入空格，末位 x 转为大写
 */
public class IDCardEditText extends EditText {

    private static final int MAX_LENGTH = 18;

    public IDCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String input = text.toString();
        String id = input.replaceAll(" ", "").toUpperCase();
        if (id.length() > MAX_LENGTH) {
            id = id.substring(0, MAX_LENGTH);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < id.length(); i++) {
            if (i == 6 || i == 14) {
                sb.append(' ');
            }
            sb.append(id.charAt(i));
        }
        String formatted = sb.toString();
        // setText runs this method again; the second pass finds the text already formatted and
        // stops here.
        if (!formatted.equals(input)) {
            // 光标保持在原来第 n 个字符之后
            int end = Math.min(start + lengthAfter, input.length());
            int chars = Math.min(input.substring(0, end).replaceAll(" ", "").length(), id.length());
            int cursor = 0;
            // Walks the formatted text to just past the chars-th non-space character. Typing a 7th
            // digit after "123456" gives chars 7 and cursor 8, which is after the inserted space.
            for (int n = 0; n < chars; cursor++) {
                if (formatted.charAt(cursor) != ' ') {
                    n++;
                }
            }
            setText(formatted);
            setSelection(cursor);
        }
    }
}
