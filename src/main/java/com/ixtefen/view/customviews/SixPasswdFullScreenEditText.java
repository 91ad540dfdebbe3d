/*
 * Keeps the parent's hidden-text input handling but draws the field as six cells split by five
 * thin vertical dividers. Black dots mark the entered characters, and no gray circles are drawn.
 * Both constructors recolor the inherited background paint for the dividers.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SixPasswdFullScreenEditText extends SixPasswdDialogEditText{

	private static final int COLOR_DIVIDER = 0xFFDBDBDB;
	
	public SixPasswdFullScreenEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintBackground.setColor(COLOR_DIVIDER);
	}
	
	public SixPasswdFullScreenEditText(Context context){
		super(context, null);
		mPaintBackground.setColor(COLOR_DIVIDER);//重新设置背景画笔颜色
	}
	
	@Override
	protected void drawPasswdDot(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The divider is 1 dp in pixels, with a minimum of 1 px so that low densities still show a
		// line.
		int widthDash = (int) (1 * mDensity);//分隔线宽度1dp
		if(widthDash==0){
			widthDash=1;
		}
		// For example, with a width of 605 and a density of 1, widthDash is 1, widthNoDash is 600
		// and widthDot is 100. The first divider spans 100–101, and dot i is centred at 50 +
		// 101·i.
		int widthNoDash = (width-widthDash*5);
		int widthDot = widthNoDash/PASSWD_LENGTH;
		int passwdCount = mInputText.length();
		
		for(int i=0;i<PASSWD_LENGTH-1;i++){
			canvas.drawRect(widthDot*(i+1)+widthDash*i, 0, widthDot*(i+1)+widthDash*(i+1),
					height, mPaintBackground);
		}
		for(int i=0;i<passwdCount;i++){
			canvas.drawCircle((int)(widthDot/2)+i*(widthDash+widthDot), 
					height/2, PASSWD_BLACK_DOT_SIZE * mDensity, mPaintForeground);
		}
		if(passwdCount==PASSWD_LENGTH){
			setPadding(width, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}else{
			//通过设置隐形文字padding来停顿光标
			setPadding((widthDash+widthDot)*passwdCount+mInitPaddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The parent's onDraw calls drawPasswdDot, which goes to the override above.
		super.onDraw(canvas);
	}
}
