/*
 * Image-load callback for carousel pages: when the loader delivers a bitmap, it is set on the
 * page's ImageView and stretched to fill it.
 */
package com.ixtefen.plugin.walletView;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.plugin.utils.ImageLoadListener;

class WXWalletHomeView$CycelAdapter$ImageCallback implements ImageLoadListener {
    final WXWalletHomeView$CycelAdapter adapter;

    WXWalletHomeView$CycelAdapter$ImageCallback(WXWalletHomeView$CycelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loadImage(ImageView imageView, Bitmap bitmap) {
        // A failed load or a missing view is skipped, so the page stays blank rather than
        // throwing.
        if(bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }
}
