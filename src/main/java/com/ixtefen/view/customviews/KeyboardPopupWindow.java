/*
 * A full-width, content-height PopupWindow that holds one MyKeyboardWindow. It takes focus and
 * closes on an outside touch over a translucent black background. setInputEditText passes the
 * target field to the keyboard view.
 */
package com.ixtefen.view.customviews;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixtefen.R;
import com.ixtefen.util.LogUtil;

public class KeyboardPopupWindow extends PopupWindow {

    /**
     * 对应的键盘视图
     */
    private MyKeyboardWindow myKeyboardView;


    /**
     * The keyboard view already sets TYPE_NULL on the field, and this repeats it after the
     * handoff.
     */
    public void setInputEditText(EditText mInputEditText) {
        myKeyboardView.setInputEditText(mInputEditText);
        mInputEditText.setInputType(InputType.TYPE_NULL);
    }

    public KeyboardPopupWindow(Activity activity) {
        super(activity);
        //获取LayoutInflater（未使用）
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);


        //自定义键盘布局的View对象获取
        myKeyboardView = new MyKeyboardWindow(activity);

        LogUtil.log("myKeyboardView:"+myKeyboardView);
        //将键盘的view设为弹窗内容
        setContentView(myKeyboardView);
        //设置宽度和高度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with outside-touchable and the non-null background set below, makes
        // a touch outside the popup close it.
        setFocusable(true);
        //设置动画样式
        setAnimationStyle(R.style.vp_input_method_style);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);

    }


}
