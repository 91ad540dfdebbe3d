/*
 * Stores and reads bitmaps in an images folder on external storage, naming each file by the MD5
 * hex of its URL so each URL maps to one file.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的存储缓存：以url的摘要为文件名
 */
public class ImageFileCache {

	private final File dir = new File(Environment.getExternalStorageDirectory(), "ixtefen/images");

	public Bitmap getBitmap(String url) {
		File file = new File(dir, DigestUtil.digest(url));
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// An undecodable file is deleted, so the next lookup misses and the image can be saved
			// again.
			file.delete();
		}
		return bitmap;
	}

	public void saveBitmap(String url, Bitmap bitmap) {
		// If the folder cannot be created, the bitmap is not saved and nothing is reported.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, DigestUtil.digest(url)));
			try {
				// PNG ignores the quality value, so stored images are lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			LogUtil.log("save bitmap failed: " + url);
		}
	}

	public String getCacheDir() {
		return dir.getPath();
	}
}
