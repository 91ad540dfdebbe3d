/*
 * Builds a Toast with Toast.makeText and centers it with zero offsets; callers still have to call
 * show() themselves.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 描述：居中显示的提示
 */
public class UcfToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
