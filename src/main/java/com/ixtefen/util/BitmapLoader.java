/*
 * Downloads and decodes an image in one blocking call, returning null on any failure.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络下载图片(在工作线程调用)
 */
public class BitmapLoader {

	public static Bitmap loadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 10 seconds; hitting one lands in the catch and yields null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream also returns null when the bytes are not a decodable image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogUtil.log("load bitmap failed: " + url);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
