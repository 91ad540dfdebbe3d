/*
 * Builds a full-width popup from the select_pic_popup_window layout whose three buttons (take
 * photo, pick photo, cancel) all share one caller-supplied click listener, so the caller tells
 * them apart by view id. The popup's height follows its content.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixtefen.R;

/**
 * 选择头像来源的底部弹窗：拍照、从相册选择、取消，点击交给调用方
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_pic_popup_window, null);
        view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancelBtn).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the popup receive the back key; 0x80000000 is black at half alpha.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
