/*
 * Collects a six-character password with the system soft keyboard suppressed, and shows it as
 * dots. Typed characters are stored in mInputText rather than in the widget's own text. Each text
 * change appends the new text, up to six characters, and then clears the visible text, using
 * mIsSelfSet to ignore the callback that the clearing causes. The Delete key removes the last
 * stored character, and the listener is told of each change. Drawing places six gray circles,
 * fills the entered ones in black, and moves the left padding so the cursor sits just after the
 * last dot.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ixtefen.view.interfaces.OnPasswdInputListener;

import java.lang.reflect.Method;

public class SixPasswdDialogEditText extends EditText{

	protected static int PASSWD_BLACK_DOT_SIZE = 7;//密码圆点大小
	protected static int PASSWD_LENGTH = 6;//密码长度
	protected static int COLOR_BLACK = 0xFF000000;//黑色
	protected static int COLOR_GRAY = 0xFFE5E5E5;//灰色
	protected String mInputText = "";
	protected boolean mIsAfterShowHint = false;
	protected boolean mIsSelfSet;//判断是否程序自己调用setText
	protected float mDensity;
	protected float mRadius;//密码点大小
	protected int mInitPaddingLeft;
	protected int mInitPaddingTop;
	protected int mInitPaddingRight;
	protected int mInitPaddingBottom;
	/**
	 * Static, so the width is shared by every instance of this class and its subclasses.
	 */
	protected static int mWidth;//控件宽度
	protected int mHeight;//控件高度
	protected int mSpace;//密码点间距
	protected Paint mPaintForeground;//画密码点默认画笔
	protected Paint mPaintBackground;//画密码背景框画笔
	protected OnPasswdInputListener mPasswdListener;
	
	public SixPasswdDialogEditText(Context context){
		this(context, null);
		init(context, null);
		
	}
	public SixPasswdDialogEditText(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context, attrs);
	}
	
	protected void init(Context context, AttributeSet attrs){
		// Below Honeycomb the input type is set to none. Otherwise setShowSoftInputOnFocus(false)
		// is tried by reflection, then setSoftInputShownOnFocus(false), and only if both fail does
		// it fall back to no input type.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
			setInputType(InputType.TYPE_NULL);
		}else{//屏蔽系统键盘
			try {
				Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
				method.setAccessible(true);
				method.invoke(this, false);
			} catch (NoSuchMethodException e) {
				try {
					Method method2 = EditText.class.getMethod("setSoftInputShownOnFocus", new Class[]{boolean.class});
					method2.setAccessible(true);
					method2.invoke(this, false);
				} catch (Exception e1) {
					setInputType(InputType.TYPE_NULL);
					e1.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mInputText = "";
		mDensity = getResources().getDisplayMetrics().density;
		// The radius is in pixels, so a density of 2 gives 7 * 2 = 14 px.
		mRadius = PASSWD_BLACK_DOT_SIZE * mDensity;
		// The starting padding is kept so the cursor offsets in drawPasswdDot can be measured from
		// it.
		mInitPaddingLeft = getPaddingLeft();
		mInitPaddingTop = getPaddingTop();
		mInitPaddingRight = getPaddingRight();
		mInitPaddingBottom = getPaddingBottom();
		mPaintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBackground.setStyle(Style.FILL);
		mPaintBackground.setColor(COLOR_GRAY);
		mPaintForeground = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintForeground.setStyle(Style.FILL);
		mPaintForeground.setColor(COLOR_BLACK);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPasswdDot(canvas);
	}

	protected void drawPasswdDot(Canvas canvas){
		// The size is measured only once, on the first draw where it is still zero.
		if(mWidth==0||mHeight==0){
			mWidth = getWidth();
			mHeight = getHeight();
			// Each dot gets one sixth of the width: with 600 px, mSpace is 100 and the centres
			// fall at 50, 150, and so on up to 550.
			mSpace = mWidth/PASSWD_LENGTH;
		}
		int passwdCount = mInputText.length();
		for(int i=0;i<PASSWD_LENGTH;i++){
			canvas.drawCircle(mSpace/2+mSpace*i, mHeight/2, mRadius, mPaintBackground);
		}
		for(int i=0;i<passwdCount;i++){
			canvas.drawCircle(mSpace/2+mSpace*i, mHeight/2, mRadius,mPaintForeground);
		}
		// When all six are entered, a left padding of the full width pushes the cursor out of
		// view. Otherwise, with 2 entered, mSpace 100 and no starting padding, the cursor starts
		// at 200 px, after the second dot.
		if(passwdCount==PASSWD_LENGTH){
			setPadding(mWidth, mInitPaddingTop, mInitPaddingRight, mInitPaddingBottom);
		}else{
			//通过设置隐形文字padding来停顿光标
			setPadding(mSpace*passwdCount+mInitPaddingLeft, mInitPaddingTop, mInitPaddingRight, mInitPaddingBottom);
		}
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		// Returning true without calling super makes every context-menu action, such as paste, do
		// nothing.
		return true;
	}
	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if(mInputText==null){
			mInputText = "";
		}
		if(!mIsSelfSet){
			// Once six characters are stored, new input is dropped, but it is still cleared from
			// the field below.
			if(mInputText.length()<PASSWD_LENGTH){
				if(!TextUtils.isEmpty(text)){
					mInputText += text.toString();
				}
				if(mPasswdListener!=null){
					mPasswdListener.onTextChange();
				}
			}
			// The flag is set before setText("") so that the nested onTextChanged runs the else
			// branch and resets it, instead of appending the empty text again.
			mIsSelfSet = true;
			setText("");
		}else{
			mIsSelfSet = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delete trims the stored text itself, because the visible text is always kept empty, and
		// the key still goes on to super.
		if(keyCode==KeyEvent.KEYCODE_DEL){
			if(mInputText!=null){
				int length = mInputText.length();
				if(length>0){
					mInputText = mInputText.substring(0,length-1);
					if(mPasswdListener!=null){
						mPasswdListener.onTextChange();
					}
				}
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void setOnPasswdInputListener(OnPasswdInputListener listener){
		mPasswdListener = listener;
	}
	
	public String getInputText(){
		return mInputText;
	}
	
	/**
	 * A null argument is ignored, and the length is not checked here.
	 */
	public void setInputText(String text){
		if(text!=null){
			mInputText = text;
			if(mPasswdListener!=null){
				mPasswdListener.onTextChange();
			}
		}
	}
}
