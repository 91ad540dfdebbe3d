/*
 * Listener handed to the image manager for banner images; when a bitmap arrives it is put into the
 * target view and stretched to fill it.
 */
package com.ixtefen.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtefen.util.ImageManager;

class BannerImageLoader implements ImageManager.ImageLoadListener {
    final BannerPresenter banner;

    BannerImageLoader(BannerPresenter banner) {
        this.banner = banner;
    }

    @Override
    public void loadImage(ImageView imageView, Bitmap b) {
        // A null bitmap or null view leaves the view unchanged.
        if (b != null && imageView != null) {
            imageView.setImageBitmap(b);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

}
