/*
 * A numeric keypad inflated from R.layout.keyboard. Each digit key and the delete key sends a
 * key-down/key-up pair to the current target EditText. What the bottom-right key does depends on
 * mXMode: it types an X, moves focus to the next EditText, sends an editor-action Enter, or does
 * nothing. setInputEditText chooses the target and sets the mode and label from that field's IME
 * options, and setXMode sets the mode directly. The keys do nothing until a target has been set.
 * Clicking the head layout hides only this view, not any window that holds it.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.text.InputType;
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

import com.ixtefen.R;

public class MyKeyboardWindow extends LinearLayout{

    /**
     * Holds the application context, not the context passed in, so the view does not keep a
     * reference to an activity.
     */
    private Context mContext = null;

    // 空操作（空白按键）
    public static final int X_MODE_NONE = 0;
    // 暂时显示为x
    public static final int X_MODE_CHARACTER = 1;
    // 移动到下一项
    public static final int X_MODE_NEXT = 2;
    // 完成（前往）
    public static final int X_MODE_DONE = 3;

    private Button mKey0;
    private Button mKey1;
    private Button mKey2;
    private Button mKey3;
    private Button mKey4;
    private Button mKey5;
    private Button mKey6;
    private Button mKey7;
    private Button mKey8;
    private Button mKey9;
    private Button mKeyX;
    private ImageButton mKeyD;

    // 当前数字键盘模式
    int mXMode = X_MODE_DONE;

    /**
     * While this is null, every key click is ignored.
     */
    EditText mInputEditText = null;

    /**
     * Set through setView and redrawn after the head layout hides the keyboard; null skips the
     * redraw.
     */
    View wholeView;

    public void setView(View view){
        this.wholeView = view;
    }


    public MyKeyboardWindow(Context context) {
        super(context);
        init(context);
    }

    public MyKeyboardWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    /**
     * Both constructors run this. With attachToRoot true, inflate returns this layout, so the
     * findViewById calls search this view's own children.
     */
    private void init(Context context) {

        mContext = context.getApplicationContext();

        // 解析view
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard, this, true);

        // 初始化view对应的各种内容
        mKey1 = (Button) view.findViewById(R.id.keyboard_1);
        mKey2 = (Button) view.findViewById(R.id.keyboard_2);
        mKey3 = (Button) view.findViewById(R.id.keyboard_3);
        mKey4 = (Button) view.findViewById(R.id.keyboard_4);
        mKey5 = (Button) view.findViewById(R.id.keyboard_5);
        mKey6 = (Button) view.findViewById(R.id.keyboard_6);
        mKey7 = (Button) view.findViewById(R.id.keyboard_7);
        mKey8 = (Button) view.findViewById(R.id.keyboard_8);
        mKey9 = (Button) view.findViewById(R.id.keyboard_9);
        mKeyX = (Button) view.findViewById(R.id.keyboard_x);
        mKey0 = (Button) view.findViewById(R.id.keyboard_0);
        mKeyD = (ImageButton) view.findViewById(R.id.keyboard_d);

        // One listener serves all twelve keys and branches on the id of the clicked view.
        OnClickListener btnkeyClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 如果当前有对应的输入框
                // 则往其中发送按键的字符。
                if (mInputEditText != null) {
                    int keyCode = 0;
                    if (v.getId() == R.id.keyboard_x) {

                        switch (mXMode) {
                            case X_MODE_CHARACTER:
                                // Wraps an X key-down between Shift down and Shift up, so the
                                // field receives an X typed with Shift held.
                                mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                                mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
                                mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
                                break;
                            case X_MODE_NONE:
                                break;
                            case X_MODE_NEXT:
                                // 定位到下一个输入框
                                View focusView = mInputEditText.focusSearch(FOCUS_DOWN);
                                while (!(focusView == null || focusView instanceof EditText)) {
                                    focusView = focusView.focusSearch(FOCUS_DOWN);
                                }
                                if (focusView != null) {
                                    focusView.requestFocus();
                                }

                                break;
                            case X_MODE_DONE:
                                // FLAG_EDITOR_ACTION marks this Enter as an editor action, so the
                                // field handles it as its IME action rather than a plain newline
                                // key.
                                mInputEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0, KeyEvent.FLAG_EDITOR_ACTION));
                                break;
                        }

                    } else {
                        // Maps key ids to key codes, with keyboard_d as delete; an id that matches
                        // none leaves keyCode at 0.
                        if (v.getId() == R.id.keyboard_1) {
                            keyCode = KeyEvent.KEYCODE_1;
                        } else if (v.getId() == R.id.keyboard_2) {
                            keyCode = KeyEvent.KEYCODE_2;
                        } else if (v.getId() == R.id.keyboard_3) {
                            keyCode = KeyEvent.KEYCODE_3;
                        } else if (v.getId() == R.id.keyboard_4) {
                            keyCode = KeyEvent.KEYCODE_4;
                        } else if (v.getId() == R.id.keyboard_5) {
                            keyCode = KeyEvent.KEYCODE_5;
                        } else if (v.getId() == R.id.keyboard_6) {
                            keyCode = KeyEvent.KEYCODE_6;
                        } else if (v.getId() == R.id.keyboard_7) {
                            keyCode = KeyEvent.KEYCODE_7;
                        } else if (v.getId() == R.id.keyboard_8) {
                            keyCode = KeyEvent.KEYCODE_8;
                        } else if (v.getId() == R.id.keyboard_9) {
                            keyCode = KeyEvent.KEYCODE_9;
                        } else if (v.getId() == R.id.keyboard_0) {
                            keyCode = KeyEvent.KEYCODE_0;
                        } else if (v.getId() == R.id.keyboard_d) {
                            keyCode = KeyEvent.KEYCODE_DEL;
                        }

                        // A down then an up event, like a hardware key press; KEYCODE_DEL removes
                        // the character before the cursor.
                        mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                        mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                    }
                }

            }
        };

        mKey1.setOnClickListener(btnkeyClickListener);
        mKey2.setOnClickListener(btnkeyClickListener);
        mKey3.setOnClickListener(btnkeyClickListener);
        mKey4.setOnClickListener(btnkeyClickListener);
        mKey5.setOnClickListener(btnkeyClickListener);
        mKey6.setOnClickListener(btnkeyClickListener);
        mKey7.setOnClickListener(btnkeyClickListener);
        mKey8.setOnClickListener(btnkeyClickListener);
        mKey9.setOnClickListener(btnkeyClickListener);
        mKeyX.setOnClickListener(btnkeyClickListener);
        mKey0.setOnClickListener(btnkeyClickListener);
        mKeyD.setOnClickListener(btnkeyClickListener);

        // Hides only this view with GONE; any popup that holds it stays open.
        view.findViewById(R.id.keyboard_head_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //键盘隐藏
                setVisibility(GONE);
                //刷新底部
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A background thread waits 800 ms and then calls postInvalidate,
                            // which is the invalidate variant meant to be called off the UI
                            // thread.
                            Thread.sleep(800);
                            if(wholeView!=null){
                                wholeView.postInvalidate();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * 点击这些视图时隐藏键盘
     */
    public void setHideKeyboardView(View [] views) {
        // Each view gets a new click listener that replaces any it had; a null array or a null
        // element throws.
        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
        }
    }


    /**
     * Changes visibility only, so showing the keyboard again needs setVisibility(VISIBLE).
     */
    public void hideKeyboard() {
        this.setVisibility(GONE);
    }



    /**
     * 设置输入框
     */
    public void setInputEditText(EditText mInputEditText) {
        mInputEditText.setInputType(InputType.TYPE_NULL);
        if (mInputEditText != null) {
            this.mInputEditText = mInputEditText;

            // 设置右下角按钮的内容和动作
            int imeOptions = this.mInputEditText.getImeOptions() & EditorInfo.IME_MASK_ACTION;
            // 对应lable
            CharSequence beanLabel = this.mInputEditText.getImeActionLabel();
            if (!TextUtils.isEmpty(beanLabel)) {
                mKeyX.setText(beanLabel);
            }

            setXMode(X_MODE_CHARACTER);

            switch (imeOptions) {
                case EditorInfo.IME_ACTION_DONE:// 完成
                    mXMode = MyKeyboardWindow.X_MODE_DONE;
                    if (TextUtils.isEmpty(beanLabel)) {
                        mKeyX.setText("完成");
                    }
                    // These three cases set key_btn_bottom, replacing the background setXMode just
                    // chose.
                    mKeyX.setBackgroundResource(R.drawable.key_btn_bottom);
                    break;
                case EditorInfo.IME_ACTION_NEXT:// 下一项
                    mXMode = MyKeyboardWindow.X_MODE_NEXT;
                    if (TextUtils.isEmpty(beanLabel)) {
                        mKeyX.setText("下一项");
                    }
                    mKeyX.setBackgroundResource(R.drawable.key_btn_bottom);
                    break;
                case EditorInfo.IME_ACTION_NONE:// 空操作
                    mXMode = MyKeyboardWindow.X_MODE_NONE;
                    if (TextUtils.isEmpty(beanLabel)) {
                        mKeyX.setText("");
                    }
                    mKeyX.setBackgroundResource(R.drawable.key_btn_bottom);
                    break;
            }
        }
    }

    /**
     * 设置右下角按钮的类型
     */
    public void setXMode(int mode) {
        this.mXMode = mode;
        mKeyX.setBackgroundResource(R.drawable.key_btn);
        switch (mode) {
            case X_MODE_CHARACTER:// x
                mKeyX.setText("x");
                break;
            case X_MODE_NEXT:// 下一项
                mKeyX.setText("下一项");
                break;
            case X_MODE_DONE:// 完成
                mKeyX.setText("完成");
                break;
            case X_MODE_NONE:// 空操作
                mKeyX.setText("");
                mKeyX.setBackgroundResource(R.drawable.keyitem_bottom);
                break;
            default:// 空操作
                this.mXMode = X_MODE_NONE;
                mKeyX.setBackgroundResource(R.drawable.keyitem_bottom);
                break;
        }
    }

}
