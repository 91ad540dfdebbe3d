/*
 * A horizontal scroller that snaps to one of two positions when the finger lifts: offset 0 or one
 * screen width. It chooses by the direction of the last scroll and a distance threshold, and
 * disables fling. While scrolling, it tints a descendant view by the current offset, so the color
 * moves between two fixed endpoints.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.ixtefen.R;

import java.text.DecimalFormat;

public class SlideHorizontalScrollView extends HorizontalScrollView{
	/**
	 * 手指抬起后有效的移动距离，在该距离内会自动复位
	 */
	private float validDistance;
	
	/**
	 * 往左边滑，还是往右边滑
	 */
	private boolean flingLeft = true;
	
	/**
	 * 遮罩View
	 */
	private View shadeView;
	
	/**
	 * 坐标格式化
	 */
	private DecimalFormat decimalFormat4 = new DecimalFormat("0.0000");
	private DecimalFormat decimalFormat = new DecimalFormat("0");

	private int screenWid;
	private Context context;
	
	public SlideHorizontalScrollView(Context context) {
		super(context);
		init(context, null);
	}

	public SlideHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SlideHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideHorizontalScrollView);
		// Index 0 of the styleable is read, with a default of 60 px.
		validDistance = ta.getDimension(0, 60);
		ta.recycle();
		screenWid = getScreenDispaly(context)[0];
		this.context = context;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(shadeView==null){
			// The shade view is looked up once, among this view and its descendants.
			shadeView = findViewById(R.id.layout_wealth_down_accumulated_income);
		}
		// Moving toward the end, green is 55 + l·190/screenWid and blue is 71 + l·178/screenWid,
		// going from (245,55,71) at 0 to (245,245,249) at the full width. The reverse branch goes
		// back between the same endpoints.
		if(l>oldl){
			flingLeft = true;
			shadeView.setBackgroundColor(Color.rgb(245, 
					getTranValue(l, 190)+55, 
					getTranValue(l, 178)+71));
		}else{
			flingLeft = false;
			shadeView.setBackgroundColor(Color.rgb(245, 
					245-getTranValue(screenWid - l, 190), 
					249-getTranValue(screenWid-l, 178)));
		}
	}
	
	private int getTranValue(int left, int tran){
		// Integer arithmetic: l = 540, tran = 190 and screenWid = 1080 give 95.
		return left*tran/screenWid;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_UP:
			// It takes only validDistance of movement to switch sides. With 60 and 1080, releasing
			// at scrollX 61 while moving toward the end snaps to 1080, and releasing at 1019 while
			// moving back snaps to 0.
			if(flingLeft){
				if(getScrollX()>validDistance){
					smoothScrollTo(screenWid, 0);
				}else{
					smoothScrollTo(0, 0);
				}
			}else{
				if(getScrollX()<screenWid-validDistance){
					smoothScrollTo(0, 0);
				}else{
					smoothScrollTo(screenWid, 0);
				}
			}
			// ACTION_UP is consumed without calling super, so the snap decides the final position.
			return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
	
	/**
	 * Left empty so that a fling cannot leave the view between the two snap points.
	 */
	@Override
	public void fling(int velocityX) {
	}
	
	/**
	 * Returns the default display's width and height in pixels, with width first.
	 */
	public static int[] getScreenDispaly(Context context){
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = windowMgr.getDefaultDisplay().getWidth(); 
		int height = windowMgr.getDefaultDisplay().getHeight(); 
		return new int[]{width, height};
	}

}
