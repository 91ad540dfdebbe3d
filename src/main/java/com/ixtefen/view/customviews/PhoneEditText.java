/*
 * Formats a phone number as the user types, grouping its digits with spaces as 3, then blocks of
 * 4, and moves the cursor so it stays after the same digit. Each user change rebuilds the text.
 * The rebuild fires onTextChanged again, and the setted flag skips that call. getData returns the
 * digits without spaces.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 手机号输入框
 */
public class PhoneEditText extends ClearableEditText {
    /**
     * True only between setText and the nested onTextChanged that it fires. That nested call
     * clears the flag instead of reformatting, which stops the rebuild from recursing.
     */
    private boolean setted = false;
    public int changeStart;
    /**
     * Cursor index just after the edited text in the old string, start + lengthAfter.
     */
    private int focus;

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        try {
            int offset = 0;
            String cardNo = getText().toString();
            // A right-aligned field switches to left gravity once its text is emptied.
            if (getGravity() == Gravity.RIGHT) {
                if (cardNo != null && cardNo.length() > 0) {
                    setGravity(Gravity.RIGHT);
                } else {
                    setGravity(Gravity.LEFT);
                }
            }
            if (setted == false) {
                changeStart = start; //记录改变的起始位置
                focus = start + lengthAfter;
                if ((cardNo.length() > 0)) {
                    if(focus <= cardNo.length()){
                        // offset counts the spaces that come before the cursor in the old text.
                        String prefix= cardNo.substring(0, focus);
                        String card = prefix.replaceAll(" ", "");
                        offset = prefix.length() - card.length();
                    }
                    StringBuffer sb = new StringBuffer();
                    String num = cardNo.replaceAll(" ", "");
                    // Example: the digits 13812 give 138 12, because the loop takes 138 and then
                    // stops, since 3 + 3 is not below 5.
                    int i = 0;
                    // 按 3-4-4 分组插入空格
                    while (i + 3 < num.length()) {
                        if (i == 0) {
                            sb.append(num.substring(i, i + 3));
                            i = i + 3;
                        } else {
                            sb.append(num.substring(i, i + 4));
                            i = i + 4;
                        }
                        sb.append(" ");
                    }
                    sb.append(num.substring(i));
                    // Text that is already grouped is left alone, so no nested change fires.
                    if (!sb.toString().equals(cardNo)) {
                        setted = true;
                        setText(sb.toString());
                        int diff = 0; //文本变换后原光标应该向右偏移的数目
                        // diff counts the spaces before index focus in the new text. Example:
                        // typing 1 after 138 gives focus 4 and offset 0; the new text is 138 1, so
                        // diff is 1 and the cursor goes to 5, after the new digit.
                        if(focus <= sb.length()){
                            String prefix= sb.toString().substring(0, focus);
                            diff = prefix.length() - prefix.replaceAll(" ", "").length() ;
                        }else{
                            int size = sb.toString().replaceAll(" ", "").length();
                            diff = sb.length() - size;
                        }
                        setSelection(focus + diff - offset);
                    }
                }
            } else {
                setted = false;
            }
        } catch (IndexOutOfBoundsException e) {
            // Index errors from substring or setSelection are printed, and the text stays as set
            // so far.
            e.printStackTrace();
        }
    }

    /**
     * 获取 手机号
     */
    public String getData(){
        String phoneNo = getText().toString().replaceAll(" ", "");
        return phoneNo;
    }
}
