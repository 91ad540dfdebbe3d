/*
 * Callback that receives the target ImageView and the bitmap from ImageLoader.
 */
package com.ixtefen.plugin.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 描述：图片下载完成（失败时 bitmap 为 null）
 */
public interface ImageLoadListener {
    void loadImage(ImageView imageView, Bitmap bitmap);
}
