/*
 * Handles the result of a WealthFragment image upload. Either outcome first dismisses
 * loadingDialog. On success, the returned image_url is loaded through ImageManager into mImIcon
 * and blurred with factor 2 before display. On failure, a toast shows the server's error message,
 * or a fixed upload-failed text when that message is empty.
 */
package com.ixtefen.view.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.UploadImageBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.BitmapUtil;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.util.ImageManager;

class WealthFragmentClosure5 implements PresenterCallback {
	final WealthFragment fragment;

	WealthFragmentClosure5(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public <T> void onSuccess(T object) {
		fragment.loadingDialog.dismiss();

		// Casting null is allowed in Java, so the null check below still guards a missing result.
		// An empty image_url leaves the icon as it was.
		UploadImageBean bean = (UploadImageBean) object;

		if (object != null && !TextUtils.isEmpty(bean.image_url)) {

			ImageManager.getInstance(fragment.mActivity).displayImage(bean.image_url, new ImageManager.ImageLoadListener() {

				@Override
				public void loadImage(ImageView view, Bitmap bitmap) {
					if (bitmap != null) {
						bitmap = BitmapUtil.blur(bitmap, 2f);
						view.setImageBitmap(bitmap);
					}

				}
			}, fragment.mImIcon);

		}

	}

	@Override
	public <T> void onFail(T bean) {
		fragment.loadingDialog.dismiss();
		// A null failure object shows no toast; only the dialog is dismissed.
		if (bean != null) {
			BaseBean baseBean = (BaseBean) bean;
			if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
				CommonUtils
						.showToast(fragment.mActivity, baseBean.getRespErrorMsg());
			} else {
				CommonUtils.showToast(fragment.mActivity, "头像上传失败");
			}

		}
	}
}
