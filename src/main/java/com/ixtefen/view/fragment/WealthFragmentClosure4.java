/*
 * Handles the WealthFragment photo menu: it dismisses menuWindow first, then starts taking a photo
 * or picking one from the album according to the button id, while cancel and other ids only close
 * the menu.
 */
package com.ixtefen.view.fragment;

import android.view.View;

import com.ixtefen.R;

class WealthFragmentClosure4 implements View.OnClickListener {
	final WealthFragment fragment;

	WealthFragmentClosure4(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.menuWindow.dismiss();
		switch (v.getId()) {
		case R.id.takePhotoBtn:// 拍照
			fragment.takePhoto();
			fragment.menuWindow.dismiss();
			break;
		case R.id.pickPhotoBtn:// 相册选择图片
			fragment.pickPhoto();
			fragment.menuWindow.dismiss();
			break;
		case R.id.cancelBtn:
			// 取消
			fragment.menuWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
