/*
 * A row of equal-width cells that displays the content of a zero-size hidden EditText. That hidden
 * field holds the real text and receives keyboard input. Cell count, mask text and input type come
 * from the gridPasswordView styleable, looked up by name. Each change in the hidden field redraws
 * the cells, then calls the listener's onChanged, and also onMaxLength when the length equals the
 * cell count. clearPassword and setPassword go through the same path.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceHelper;

/**
 * 格子密码（验证码）输入框：一格一位，由MyKeyboardWindow输入
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

	public interface OnPasswordChangedListener {
		/** 内容改变 */
		void onChanged(String psw);

		/** 已输满 */
		void onMaxLength(String psw);
	}

	/**
	 * Cell count and maximum input length; 6 unless the layout sets passwordLength.
	 */
	private int mLength;
	/**
	 * Text shown in a cell in place of a hidden character; "●" unless the layout sets one.
	 */
	private String mTransformation;
	private boolean mVisible;
	private final ImeDelBugFixedEditText mInput;
	private final TextView[] mCells;
	private OnPasswordChangedListener mListener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every attribute is read before a.recycle(); the TypedArray must not be used after that
		// call.
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableIds(context, "gridPasswordView"));
		mLength = a.getInt(ResourceHelper.getStyleableIndex(context, "gridPasswordView_passwordLength"), 6);
		mTransformation = a.getString(ResourceHelper.getStyleableIndex(context, "gridPasswordView_passwordTransformation"));
		// Used as an index into PasswordType.values(), so the enum's declaration order decides
		// which type a number selects.
		int type = a.getInt(ResourceHelper.getStyleableIndex(context, "gridPasswordView_passwordType"), 0);
		a.recycle();
		if (mTransformation == null) {
			mTransformation = "●";
		}
		setOrientation(HORIZONTAL);
		// 不可见的输入框，接收键盘输入
		mInput = new ImeDelBugFixedEditText(context);
		// The LengthFilter caps the text at the cell count, so refresh never indexes past mCells;
		// it also trims text passed to setPassword.
		mInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mLength) });
		// Zero width and height keep it out of sight while it stays in the hierarchy holding the
		// text.
		addView(mInput, new LayoutParams(0, 0));
		mCells = new TextView[mLength];
		for (int i = 0; i < mLength; i++) {
			mCells[i] = new TextView(context);
			mCells[i].setGravity(Gravity.CENTER);
			// Zero width with weight 1 splits the row evenly among the cells.
			addView(mCells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setPasswordType(PasswordType.values()[type]);
		// Added only after setup, so the constructor's own calls never reach the listener.
		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String psw = getPassWord();
				refresh();
				if (mListener != null) {
					mListener.onChanged(psw);
					// Fires on every change that leaves the field full, e.g. setPassword with
					// exactly mLength characters, or deleting one and retyping it.
					if (psw.length() == mLength) {
						mListener.onMaxLength(psw);
					}
				}
			}
		});
	}

	void refresh() {
		String psw = getPassWord();
		for (int i = 0; i < mLength; i++) {
			// With 6 cells, text "123" and mVisible false, the cells read "●","●","●","","","".
			mCells[i].setText(i >= psw.length() ? "" : mVisible ? psw.substring(i, i + 1) : mTransformation);
		}
	}

	/** 使用自定义数字键盘输入 */
	public void setKeyboard(MyKeyboardWindow keyboard) {
		keyboard.setInputEditText(mInput);
		keyboard.setXMode(MyKeyboardWindow.X_MODE_NONE);
	}

	@Override
	public void clearPassword() {
		// Passes through the text watcher, so the listener receives onChanged("").
		mInput.setText("");
	}

	@Override
	public String getPassWord() {
		return mInput.getText().toString();
	}

	@Override
	public void setPassword(String pwd) {
		mInput.setText(pwd);
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		mVisible = visible;
		refresh();
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mVisible);
	}

	@Override
	public void setPasswordType(PasswordType type) {
		switch (type) {
		case TEXT:
			mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case TEXTVISIBLE:
			mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case TEXTWEB:
			mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
			break;
		default:
			// Every other PasswordType gets a numeric password input.
			mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			break;
		}
	}
}
