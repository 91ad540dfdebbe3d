/*
 * After every change, regroups the EditText's characters into blocks of four separated by single
 * spaces. The cursor keeps its place among the non-space characters. getData returns the text with
 * all spaces removed. A field whose gravity is exactly RIGHT switches to LEFT while empty.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 自动插入空格
 */
public class NumberEditText extends ClearableEditText {

    public NumberEditText(Context context) {
        super(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True while the change came from this class's own setText, so the nested onTextChanged call
     * returns at once instead of formatting again.
     */
    private boolean setted;
    public int changeStart;
    private int focus;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        int blankinput = 0;
        String text = getText().toString();
        if (this.getGravity() == Gravity.RIGHT) {
            if (text == null || text.length() <= 0) { // 内容为空时居左
                this.setGravity(Gravity.LEFT);
            } else {
                this.setGravity(Gravity.RIGHT);
            }
        }

        if (!setted) {
            changeStart = start;
            // focus is the end of the inserted text, which is where the cursor should end up.
            focus = start + count;
        } else {
            setted = false;
            return;
        }

        if (text.length() > 0) {

            // blankinput counts the spaces before the cursor in the text as the user left it.
            if (focus <= text.length()) {
                String sub1 = text.substring(0, focus);
                String sub2 = sub1.replaceAll(" ", "");
                blankinput = sub1.length() - sub2.length();
            }

            text = text.replaceAll(" ", "");

            StringBuffer result = new StringBuffer();

            int interval = 4;

            int i = 0;

            // Strictly less-than avoids a trailing space. "123456789" becomes "1234 5678 9", and
            // "12345678" becomes "1234 5678".
            while (true) {
                if (i + interval < text.length()) {
                    result.append(text.substring(i, i + interval));
                    result.append(" ");
                } else {
                    result.append(text.substring(i));
                    break;
                }
                i = i + interval;
            }

            text = result.toString();

            if (!text.equals(getText().toString())) {

                setted = true;
                setText(text);
                int newBlankinput;
                if (focus <= text.length()) {
                    String sub1 = text.substring(0, focus);
                    String sub2 = sub1.replaceAll(" ", "");
                    newBlankinput = sub1.length() - sub2.length();
                } else {
                    String noBlank = text.replaceAll(" ", "");
                    newBlankinput = text.length() - noBlank.length();
                }
                // Moves the cursor by the change in spaces before it. For example, typing a fifth
                // digit into "1234" gives focus 5, blankinput 0, new text "1234 5" and one space
                // in "1234 ", so the cursor goes to 6, after the 5.
                setSelection(focus - blankinput + newBlankinput);
            }
        }

    }

    public String getData() {
        String result = getText().toString();
        return result.replaceAll(" ", "");
    }

}
