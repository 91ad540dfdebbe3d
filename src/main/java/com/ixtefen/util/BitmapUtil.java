/*
 * Encodes a bitmap as single-line Base64 JPEG text, and builds a box-blurred copy of a bitmap
 * without changing the input.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64(上传头像)与模糊处理(头像背景)
 */
public class BitmapUtil {

	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 均值模糊，radius为半径(像素) */
	public static Bitmap blur(Bitmap bitmap, float radius) {
		// The radius rounds to an int of at least 1, so 2.4 gives 2 and 0.2 gives 1.
		int r = Math.max(1, Math.round(radius));
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] src = new int[w * h], dst = new int[w * h];
		bitmap.getPixels(src, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts only pixels inside it: with r of
				// 2 an interior pixel averages 25 pixels, a corner pixel only 9.
				for (int dy = Math.max(0, y - r); dy <= Math.min(h - 1, y + r); dy++) {
					for (int dx = Math.max(0, x - r); dx <= Math.min(w - 1, x + r); dx++) {
						int c = src[dy * w + dx];
						// The unsigned shift keeps alpha positive even when its top bit is set.
						a += c >>> 24;
						red += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
						n++;
					}
				}
				dst[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);
	}
}
