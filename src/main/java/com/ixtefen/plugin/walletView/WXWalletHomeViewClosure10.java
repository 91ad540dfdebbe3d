/*
 * Image-load callback: a loaded bitmap is set on its ImageView and stretched to fill it, and a
 * null bitmap leaves the view unchanged.
 */
package com.ixtefen.plugin.walletView;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.plugin.utils.ImageLoadListener;

class WXWalletHomeViewClosure10 implements ImageLoadListener {
    final WXWalletHomeView outer;

    WXWalletHomeViewClosure10(WXWalletHomeView outer) {
        this.outer = outer;
    }

    @Override
    public void loadImage(ImageView imageview, Bitmap bitmap) {
        if(bitmap != null) {
            imageview.setImageBitmap(bitmap);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }
}
