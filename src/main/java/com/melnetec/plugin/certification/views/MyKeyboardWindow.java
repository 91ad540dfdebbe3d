/*
 * Implements an on-screen numeric keypad view whose twelve keys share one click listener: digits
 * 0–9, an action key and a delete key. The keys send synthetic key events into the EditText given
 * to setInputEditText, and do nothing until a non-null field has been attached. The attached
 * field's IME action sets the action key's mode and label, and setXMode can override that mode,
 * including one that types an uppercase X. Tapping the header, or any view passed to
 * setHideKeyboardView, hides the keypad; the header also triggers a delayed redraw of the view
 * given to setView.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melnetec.plugin.certification.utils.ResourceHelper;

public class MyKeyboardWindow extends LinearLayout{

	/**
	 * Target of every key press; it stays null until setInputEditText receives a non-null field,
	 * and while null each click returns at once.
	 */
	EditText mInputEditText;

	/**
	 * Both constructors run init, so the key buttons exist before any setter such as setXMode can
	 * touch mKeyX.
	 */
	public MyKeyboardWindow(Context context) {
		super(context);
		init(context);
	}
	
	public MyKeyboardWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Application context used for every ResourceHelper lookup, both in init and later in the
	 * click listener and setters.
	 */
	Context mContext;
	/**
	 * X键的模式判断
	 */
	int mXMode = X_MODE_DONE;
	/**
	 * Mode values are matched both by the action-key branch of the click listener and by setXMode.
	 */
	public static final int X_MODE_NONE = 0;
	public static final int X_MODE_CHARACTER = 1;
	public static final int X_MODE_NEXT = 2;
	public static final int X_MODE_DONE = 3;

	private Button mKey1;
	private Button mKey2;
	private Button mKey3;
	private Button mKey4;
	private Button mKey5;
	private Button mKey6;
	private Button mKey7;
	private Button mKey8;
	private Button mKey9;
	private Button mKey0;
	private Button mKeyX;
	private ImageButton mKeyD;
	
    /**
     * View supplied through setView and redrawn after the header hides the keypad; if it is never
     * set, that redraw is skipped.
     */
    View wholeView;
    
	/**
	 * Inflates the layout with this view as parent and attachToRoot true, so the keys become
	 * children of this LinearLayout, then resolves each key id by name through ResourceHelper.
	 */
	private void init(Context context){
        mContext = context.getApplicationContext();
        View root = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(mContext, "vp_keyboard"), this, true);

		mKey1 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_1"));
		mKey2 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_2"));
		mKey3 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_3"));
		mKey4 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_4"));
		mKey5 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_5"));
		mKey6 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_6"));
		mKey7 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_7"));
		mKey8 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_8"));
		mKey9 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_9"));
		mKeyX = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_x"));
		mKey0 = (Button) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_0"));
		mKeyD = (ImageButton) root.findViewById(ResourceHelper.getViewId(mContext, "vp_keyboard_d"));

		// One shared listener serves all twelve keys and tells them apart by comparing the clicked
		// id against ids looked up by name on every click.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mInputEditText==null)
                    return;

				// Stays 0 unless a digit id matches; the delete key is the only non-digit that
				// reaches the later branch, and it takes its own path.
				int keyCode=0;
				if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_x")){
					switch (mXMode) {
					case X_MODE_NEXT:
						// Walks downward through focus candidates, starting from the field and
						// continuing from each candidate, skipping anything that is not an
						// EditText; focus moves only if an EditText is found before the search
						// returns null.
						View nextView = mInputEditText.focusSearch(View.FOCUS_DOWN);
						while (nextView != null) {
							if (nextView instanceof EditText) {
								break;
							}
							nextView = nextView.focusSearch(View.FOCUS_DOWN);
						}
						if (nextView != null) {
							nextView.requestFocus();
						}
						break;
					case X_MODE_DONE:
						// Sends only a down event for Enter, carrying FLAG_EDITOR_ACTION so that
						// it is marked as coming from an editor action.
						mInputEditText.dispatchKeyEvent(new KeyEvent(0,0,KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0,0,0,0,KeyEvent.FLAG_EDITOR_ACTION));
						break;
					case X_MODE_CHARACTER:
						// Holds shift around the X key-down so that the field receives an
						// uppercase X.
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT));
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_X));
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_SHIFT_LEFT));
						break;
					// In this mode, and for any unrecognised mode value, the action key does
					// nothing.
					case X_MODE_NONE:
					default:
						break;
					}
				}else{
					if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_1"))
					{
						keyCode = KeyEvent.KEYCODE_1;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_2"))
					{
						keyCode = KeyEvent.KEYCODE_2;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_3"))
					{
						keyCode = KeyEvent.KEYCODE_3;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_4"))
					{
						keyCode = KeyEvent.KEYCODE_4;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_5"))
					{
						keyCode = KeyEvent.KEYCODE_5;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_6"))
					{
						keyCode = KeyEvent.KEYCODE_6;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_7"))
					{
						keyCode = KeyEvent.KEYCODE_7;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_8"))
					{
						keyCode = KeyEvent.KEYCODE_8;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_9"))
					{
						keyCode = KeyEvent.KEYCODE_9;
					}
					else if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_0"))
					{
						keyCode = KeyEvent.KEYCODE_0;
					}

	                // A field of type ImeDelBugFixedEditText deletes through its own delete
	                // method; any other field gets a DEL down/up pair.
	                if(v.getId() == ResourceHelper.getViewId(mContext, "vp_keyboard_d")){
	                    if (mInputEditText instanceof ImeDelBugFixedEditText) {
	                    	((ImeDelBugFixedEditText)mInputEditText).delete();
	                    } else {
	                        mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	                        mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	                    }
	                }
					else
					{
						// Digit keys send a down/up pair of the mapped code; for example,
						// "vp_keyboard_7" sends KEYCODE_7 and the field inserts 7.
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,keyCode));
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,keyCode));
					}
				}
			}

		};
		mKey1.setOnClickListener(listener);
		mKey2.setOnClickListener(listener);
		mKey3.setOnClickListener(listener);
		mKey4.setOnClickListener(listener);
		mKey5.setOnClickListener(listener);
		mKey6.setOnClickListener(listener);
		mKey7.setOnClickListener(listener);
		mKey8.setOnClickListener(listener);
		mKey9.setOnClickListener(listener);
		mKeyX.setOnClickListener(listener);
		mKey0.setOnClickListener(listener);
		mKeyD.setOnClickListener(listener);

		//添加“收回键盘”事件监听
		View headLayout = root.findViewById(ResourceHelper.getViewId(mContext, "keyboard_head_layout"));
		// The header hides the keypad and starts a background thread that redraws wholeView 800 ms
		// later.
		headLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	setVisibility(View.GONE);

            	new Thread(new Runnable(){
    				@Override
    				public void run() {
    					try{
    						// postInvalidate is the View call intended for use off the UI thread;
    						// if the thread is interrupted, the trace is printed and no redraw
    						// happens.
    						Thread.sleep(800);
    						if(wholeView != null){
    							wholeView.postInvalidate();
    						}
    					}catch(InterruptedException e){
    						e.printStackTrace();
    					}
    				}
    			}).start();
            }
        });
	}

	/**
	 * 如果有一些其他组件，已需要一些点击就收起此输入法，那么可以使用此方法进行设置
	 * @param hideKeyboardView
	 */
	public void setHideKeyboardView(View[] hideKeyboardView){
		// Replaces each given view's click listener with one that hides the keypad; the array and
		// each element of it must be non-null.
		int len = hideKeyboardView.length;
		for(int i=0; i<len; i++){
			hideKeyboardView[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyboard();
				}
			});
		}
	}

	/**
	 * 收起keyboard
	 */
	public void hideKeyboard(){
		// GONE removes the keypad from layout, so the surrounding views reclaim its space.
		setVisibility(View.GONE);
	}

	/**
	 * A null argument is ignored and the previous target stays attached.
	 */
	public void setInputEditText(EditText editText)
	{
		if(editText != null)
		{
			mInputEditText = editText;

			// Masking keeps only the action bits and drops flags; for example, actionNext combined
			// with flagNoExtractUi yields IME_ACTION_NEXT.
			int imeOptions = mInputEditText.getImeOptions() & EditorInfo.IME_MASK_ACTION;
			CharSequence imeActionLabel = mInputEditText.getImeActionLabel();
			// A custom action label always wins; the built-in default labels below are used only
			// when the field has no label of its own.
			if(!TextUtils.isEmpty(imeActionLabel))
			{
				mKeyX.setText(imeActionLabel);
			}
			switch (imeOptions) {
			case EditorInfo.IME_ACTION_NEXT:
				mXMode = X_MODE_NEXT;
				if (TextUtils.isEmpty(imeActionLabel)) {
					mKeyX.setText("下一项");
				}
				mKeyX.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "vp_key_btn_bottom"));
				break;
			case EditorInfo.IME_ACTION_DONE:
				mXMode = X_MODE_DONE;
				if (TextUtils.isEmpty(imeActionLabel)) {
					mKeyX.setText("完成");
				}
				mKeyX.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "vp_key_btn_bottom"));
				break;
			case EditorInfo.IME_ACTION_NONE:
				mXMode = X_MODE_NONE;
				if (TextUtils.isEmpty(imeActionLabel)) {
					mKeyX.setText("");
				}
				mKeyX.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "vp_key_btn_bottom"));
				break;
			// Any other action, such as GO, SEARCH or UNSPECIFIED, keeps the previous mode and
			// background, so the mode from an earlier field or from setXMode carries over.
			default:
				break;
			}
		}
	}

	public void setView(View view){
		this.wholeView = view;
	}

	/**
	 * The background is reset first, and the NONE and unknown cases then swap it for a different
	 * drawable.
	 */
	public void setXMode(int xMode) {
		this.mXMode = xMode;
		mKeyX.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "vp_key_btn_bottom"));
		switch (xMode) {
		case X_MODE_CHARACTER:
			mKeyX.setText("字母X");
			break;
		case X_MODE_NEXT:
			mKeyX.setText("下一项");
			break;
		case X_MODE_DONE:
			mKeyX.setText("完成");
			break;
		case X_MODE_NONE:
			mKeyX.setText("");
			mKeyX.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "vp_keyitem_bottom"));
			break;
		default:
			// An unknown value such as 7 becomes X_MODE_NONE but keeps whatever label the key
			// already shows.
			mXMode = X_MODE_NONE;
			mKeyX.setBackgroundResource(ResourceHelper.getDrawableId(mContext, "vp_keyitem_bottom"));
			break;
		}
	}
}
