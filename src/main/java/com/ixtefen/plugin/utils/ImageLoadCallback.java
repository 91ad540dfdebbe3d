package com.ixtefen.plugin.utils;

/**
 * 描述：ImageLoader.displayImage 的回调
 */
public interface ImageLoadCallback extends ImageLoadListener {
}
