/*
 * Full-screen variant that draws six cells split by 1 dp vertical dividers, with a black dot
 * centred in each filled cell. It moves the left padding so the cursor sits after the last filled
 * cell. The constructors recolour the background paint for the dividers.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SixPasswdFullScreenEditText extends SixPasswdDialogEditText {

	private static final int COLOR_DIVIDER = 0xffdbdbdb;

	public SixPasswdFullScreenEditText(Context context) {
		super(context, null);
		mPaintBackground.setColor(COLOR_DIVIDER);
	}

	public SixPasswdFullScreenEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintBackground.setColor(COLOR_DIVIDER);
	}

	@Override
	protected void drawPasswdDot(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int divider = (int)(1 * mDensity);
		if(divider == 0) divider = 1;
		// Five dividers separate six cells. Example: a width of 605 with a divider of 1 gives
		// cells of 100, dividers spanning x 100–101 and 201–202, and dots at 50, 151, ….
		int blocker = (width - divider * 5) / PASSWD_LENGTH;
		
		int len = mInputText.length();
		for (int i = 0; i < PASSWD_LENGTH - 1; i++) {
			canvas.drawRect((i + 1) * blocker + i * divider, 0f, (i + 1) * (blocker + divider), height, mPaintBackground);
		}
		for (int i = 0; i < len; i++) {
			canvas.drawCircle(blocker/2 + (blocker + divider)*i, height /2, PASSWD_BLACK_DOT_SIZE * mDensity, mPaintForeground);
		}
		if (len == PASSWD_LENGTH) {
			setPadding(width, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		} else {
			setPadding(mInitPaddingLeft + (blocker + divider) * len, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
