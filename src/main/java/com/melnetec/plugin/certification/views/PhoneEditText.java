/*
 * Shows a phone number grouped as 3 digits, then blocks of 4, separated by spaces, and reformats
 * it on every edit. onTextChanged strips all spaces, regroups the digits, writes the result back
 * with setText and moves the cursor so it keeps its place among the digits. The setted flag makes
 * the nested onTextChanged call caused by that setText do nothing but clear the flag. getData
 * returns the text with spaces removed.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 输入手机号码，每隔4格有一个空格
 */
public class PhoneEditText extends ClearableEditText {

    /**
     * Cursor position right after the edit, in the text as typed: start plus the number of
     * inserted characters.
     */
    private int focus; // 鼠标最终会停在这个位置
    public int changeStart; // 改变的位置，作为计算空格的边界
    private boolean setted = false; // 防止 setText 后的循环调用

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, "138 1234 5" returns "13812345".
     */
    public String getData() {
        String temp = getText().toString();
        temp = temp.replaceAll(" ", "");
        return temp;

    }


    /**
     * An IndexOutOfBoundsException from substring or setSelection is printed and swallowed, and
     * the rest of the step is skipped.
     */
    @Override
	public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        try {
        	String preValue = getText().toString();
        	if(getGravity() == Gravity.RIGHT){
        		if(preValue != null && (preValue.length() > 0)){
        			setGravity(Gravity.RIGHT);
        		} else {
        			setGravity(Gravity.LEFT);        			
        		}
        	}
            // When setted is true, this call came from the setText below, so the method only
            // clears the flag.
            if (!setted) {
                changeStart = start;
                focus = start + after;
                if (preValue.length() > 0) {
                    int befScaleCnt = 0;// 空格的个数
                    // Counts the spaces before the cursor in the text as typed, so the cursor can
                    // later be shifted by the change in that count.
                    if (focus <= preValue.length()) {
                        String pre = preValue.substring(0, focus);
                        String pre1 = pre.replaceAll(" ", "");
                        befScaleCnt = pre.length() - pre1.length();
                    } else {
                        befScaleCnt = 0;
                    }
                    String noScale = preValue.replaceAll(" ", "");
                    StringBuffer bu = new StringBuffer();
                    int i = 0;
                    // The first group takes 3 characters and later groups take 4, each followed by
                    // a space while the loop condition holds; for example, "13812345" becomes "138
                    // 1234 5".
                    while (i + 3 < noScale.length()) {
                        if (i == 0) {
                            bu.append(noScale.substring(i, i + 3));
                            i += 3;
                        } else {
                            bu.append(noScale.substring(i, i + 4));
                            i += 4;
                        }
                        bu.append(" ");
                    }
                    bu.append(noScale.substring(i));// 加剩余字符
                    preValue = bu.toString();
                    // Text that is already formatted returns here with setted still false, so
                    // there is no setText and no cursor move.
                    if (!preValue.equals(getText().toString())) {
                        setted = true;
                        setText(preValue);
                    } else {
                        return;
                    }

                    int end = 0;// 新数据里空格的个数
                    // If focus lies past the end of the new text, every space in it is counted.
                    if (focus <= preValue.length()) {
                        String pre2 = preValue.substring(0, focus);
                        String pre3 = pre2.replaceAll(" ", "");
                        end = pre2.length() - pre3.length();
                    } else {
                        String pre4 = preValue.replaceAll(" ", "");
                        end = preValue.length() - pre4.length();
                    }
                    // The new cursor is the old cursor plus the spaces now before it, minus the
                    // spaces before it then. Example: typing '5' at the end of "138 1234" gives
                    // focus 9, with 1 space before it and 2 after, so the cursor goes to 10, the
                    // end of "138 1234 5".
                    setSelection(focus + end - befScaleCnt);
                }
            } else {
                setted = false;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
