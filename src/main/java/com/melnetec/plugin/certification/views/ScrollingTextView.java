/*
 * Animates a number counting up to a target value. startDisplay shows 60% of the value, then the
 * handler steps it 29 times, about 33 ms apart, before showing the exact two-decimal text.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计算动画效果
 */
public class ScrollingTextView extends TextView {

	/** 每秒计算 */
	private static final long PERIOD_SECOND = 1000;
	/** 30次 */
	private static final int CHANGE_TIMES = 30;

	String originText;
	float startNum;

	public ScrollingTextView(Context context) {
		super(context);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	int currentTime = 0;

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Step n shows startNum plus two thirds of startNum times n/30. For a target of 100,
			// the display starts at 60.00, goes to 61.33 at step 1 and 98.67 at step 29, then
			// shows "100.00".
			if (currentTime < 29) {
				float show = startNum
						+ (2 * startNum / 3) * (currentTime + 1) / 30;
				setText(String.format("%.2f", show));
				invalidate();
				currentTime++;
				this.sendMessageDelayed(Message.obtain(this, 0), 33);
			} else {
				setText(originText);
				invalidate();
			}
		}
	};
	
	 public void startDisplay(double origin){
		originText = String.format("%.2f", origin);
		float result = 0;
		try {
			result = Float.parseFloat(originText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		startNum = result * 0.6F;
		setText(String.format("%.2f", startNum));
		invalidate();
		myHandler.sendEmptyMessage(0);
	 }
}
