/*
 * Image-load callback for a WealthFragment: a non-null bitmap is blurred by BitmapUtil.blur with
 * factor 2 and set on the target view, and a null bitmap leaves the view unchanged.
 */
package com.ixtefen.view.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.util.BitmapUtil;
import com.ixtefen.util.ImageManager;

class WealthFragmentClosure3 implements ImageManager.ImageLoadListener {
	final WealthFragment fragment;

	WealthFragmentClosure3(WealthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loadImage(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {
			bitmap = BitmapUtil.blur(bitmap, 2f);
			view.setImageBitmap(bitmap);
		}

	}
}
