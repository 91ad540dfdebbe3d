/*
 * Password entry for six characters that keeps the typed characters in mInputText rather than in
 * the visible text. Each text change is appended to mInputText and the field is cleared with
 * setText(""); mIsSelfSet makes the nested callback only reset the flag. The delete key trims the
 * last stored character. onDraw paints six gray dots plus a black dot per stored character, and
 * shifts the left padding so the cursor sits at the next slot. init suppresses the soft keyboard,
 * and the listener is told of each change to mInputText.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melnetec.plugin.certification.utils.ResourceHelper;

import java.lang.reflect.Method;

/**
 * 支付密码输入框，每次输入一个字符跳到下一个字符的输入位
 */
public class SixPasswdDialogEditText extends EditText {
	/** 密码位数 **/
	protected static int PASSWD_LENGTH = 6;

	/** 密文默认采用点，这里是大小 **/
	protected static int PASSWD_BLACK_DOT_SIZE = 7;

	/** 控件宽高 **/
	protected static int mWidth = 0;
	/**
	 * Cached view size. mWidth above is static, so every instance shares it, while this height
	 * belongs to each instance; drawPasswdDot recomputes both when either is 0.
	 */
	protected int mHeight = 0;

	protected float mDensity;

	/**
	 * mSpace is the width of one slot. The mInit* values are the padding read in init, used as the
	 * base when drawPasswdDot shifts the padding.
	 */
	protected int mSpace, mInitPaddingLeft, mInitPaddingRight,
			mInitPaddingTop, mInitPaddingBottom;

	/** 输入的明文，密文 **/
	protected String mInputText = "";

	/**
	 * True while this view's own setText("") runs, so onTextChanged ignores the change that call
	 * triggers.
	 */
	protected boolean mIsSelfSet;

	/** 画笔 **/
	protected Paint mPaintBackground, mPaintForeground;

	/** 半径 **/
	protected float mRadius;

	/** 设置黑色，灰色 **/
	protected static int COLOR_BLACK = 0xff000000, COLOR_GRAY = 0xffe5e5e5;
    
	/** 支付组件接收用户密码输入的接口 **/
	protected OnPasswdInputListener mPasswdListener;

	private String passwordTransformation;

	protected boolean mIsAfterShowHint = false;

	public SixPasswdDialogEditText(Context context) {
		this(context, null);
		init(context, null);
		initAttrs(context, null, 0);
	}

	public SixPasswdDialogEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		initAttrs(context, attrs, 0);
	}

	public SixPasswdDialogEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		initAttrs(context, attrs, defStyle);
	}

	/**
	 * Resolves the styleable array and the attribute index by name through ResourceHelper and
	 * reads the transformation attribute as a string.
	 */
	private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				ResourceHelper.getStyleableIds(context,"gridPasswordView_passwordLength"), defStyle, 0);
		passwordTransformation = typedArray
				.getString(ResourceHelper.getStyleableIndex(context,"gridPasswordView_passwordTransformation"));
	}

	/**
	 * 画密码点
	 */
	protected void drawPasswdDot(Canvas canvas) {
		// Example: a width of 600 gives an mSpace of 100, with dot centres at 50, 150, … 550.
		if (mWidth == 0 || mHeight == 0) {
			mWidth = getWidth();
			mHeight = getHeight();

			mSpace = mWidth / PASSWD_LENGTH;
		}

		int len = mInputText.length();
		for (int i = 0; i < PASSWD_LENGTH; i++) {
			canvas.drawCircle(mSpace / 2 + mSpace * i, mHeight / 2, mRadius,
					mPaintBackground);
		}
		for (int i = 0; i < len; i++) {
			canvas.drawCircle(mSpace / 2 + mSpace * i, mHeight / 2, mRadius,
					mPaintForeground);
		}
		// When all six are entered, the left padding becomes the full width and pushes the cursor
		// out of the field; otherwise the cursor sits at the start of slot len.
		if (len == PASSWD_LENGTH) {
			setPadding(mWidth, mInitPaddingTop, mInitPaddingRight,
					mInitPaddingBottom);
		} else {
			setPadding(mInitPaddingLeft + mSpace * len, mInitPaddingTop,
					mInitPaddingRight, mInitPaddingBottom);
		}
	}

	public String getInputText() {
		return mInputText;
	}

	protected void init(Context context, AttributeSet attrs) {
		// Keeps the soft keyboard from appearing. Older versions drop the input type. Newer ones
		// call setShowSoftInputOnFocus(false) by reflection, try setSoftInputShownOnFocus if that
		// method is missing, and fall back to TYPE_NULL if the second call also fails.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
			setInputType(InputType.TYPE_NULL);
		}else{
			try {  
				Method method = android.widget.EditText.class.getMethod(  
						"setShowSoftInputOnFocus", boolean.class);  
				method.setAccessible(true);  
				method.invoke(this, false);  
			} catch (NoSuchMethodException ex) {  
				try{
					Method method = android.widget.EditText.class.getMethod(  
							"setSoftInputShownOnFocus", boolean.class);  
					method.setAccessible(true);  
					method.invoke(this, false);  

				}catch(Exception e){
					setInputType(InputType.TYPE_NULL);
					e.printStackTrace();  
				}
			} catch (Exception ex) {
				ex.printStackTrace();  
			}
		}
		mInputText = "";
		mDensity = getResources().getDisplayMetrics().density;
		// Dot radius is 7 dp in pixels, for example 21 px at density 3.
		mRadius = PASSWD_BLACK_DOT_SIZE * mDensity;
		// The initial padding captured here is the base that drawPasswdDot adds the slot offset
		// to.
		mInitPaddingLeft = getPaddingLeft();
		mInitPaddingTop = getPaddingTop();
		mInitPaddingRight = getPaddingRight();
		mInitPaddingBottom = getPaddingBottom();

		mPaintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBackground.setStyle(Paint.Style.FILL);
		mPaintBackground.setColor(COLOR_GRAY);

		mPaintForeground = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintForeground.setStyle(Paint.Style.FILL);
		mPaintForeground.setColor(COLOR_BLACK);
	}
	
	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPasswdDot(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果删除
		if (keyCode == KeyEvent.KEYCODE_DEL && mInputText != null) {
			int len = mInputText.length();
			if (len > 0) {
				mInputText = mInputText.substring(0, len - 1);
				if (mPasswdListener != null) {
					mPasswdListener.onTextChange();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// mInputText can be null when this runs from the TextView constructor, before this class's
		// field initialisers have run.
		if (mInputText == null) {
			mInputText = "";
		}
		if (!mIsSelfSet) {
			// The length is checked before appending, and the whole inserted text is appended.
			if (mInputText.length() < PASSWD_LENGTH) {
				if (!TextUtils.isEmpty(text)) {
					mInputText = mInputText + text;
				}
				if (mPasswdListener != null) {
					mPasswdListener.onTextChange();
				}
			}
			// Clears the visible text; the callback this triggers sees mIsSelfSet true and only
			// resets it.
			mIsSelfSet = true;
			setText("");
		} else {
			mIsSelfSet = false;
		}
	}

	/**
	 * Returns true without calling super, so cut, copy and paste items have no effect.
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		return true;
	}

	/**
	 * Replaces the stored input and notifies the listener; null is ignored.
	 */
	public void setInputText(String text) {
		if (text != null) {
			this.mInputText = text;
			if (mPasswdListener != null) {
				mPasswdListener.onTextChange();
			}
		}
	}

	public void setOnPasswdInputListener(OnPasswdInputListener listener) {
		this.mPasswdListener = listener;
	}
}
