/*
 * Encodes a string as a QR code bitmap of the given size and can draw a logo in its centre. The
 * encoder's bit matrix becomes black and white ARGB pixels, and any logo is drawn onto a mutable
 * copy of that bitmap.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码(zxing)，中间可放logo
 */
public class QrCodeUtil {

	public static Bitmap generateQrCode(String content, Bitmap logo, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Level H keeps the code readable even though the centred logo covers part of it.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index: with width 200, the module at x=3, y=2 lands at 2*200+3 = 403.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		if (logo != null) {
			int size = Math.min(width, height) / 5;
			// A bitmap built from a pixel array is immutable and a Canvas needs a mutable one,
			// hence the copy.
			Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(result).drawBitmap(logo, null,
					new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2), null);
			return result;
		}
		return bitmap;
	}
}
