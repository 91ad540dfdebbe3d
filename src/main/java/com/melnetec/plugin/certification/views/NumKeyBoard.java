/*
 * Builds a popup digit pad: the constructor sizes the popup, inflates "vp_num_keyboard" and
 * resolves ten digit ids, then initButton sizes and wires each button. Every press becomes a
 * Message, whose what field is APPEND, DELETE or DELETE_ALL and whose bundle carries a "char"
 * entry; the Message is sent to a NumKeyBoardHandler bound to the EditText, which changes the
 * text. The popup is not focusable, so the field keeps focus, and it is outside-touchable with a
 * transparent background, so taps elsewhere dismiss it.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melnetec.plugin.certification.utils.ResourceHelper;

/**
 * 自定义数字键盘
 * 
 */
public class NumKeyBoard extends PopupWindow {
	private Context context;
	private NumKeyBoardHandler handler;
	private View currView;
    /**
     * Enables the X button and is passed to the handler, where it selects the input length cap.
     */
    private boolean need_X = false;
	/**
	 * Requested popup width and height, from which initButton derives a grid of 3 columns by 4
	 * rows.
	 */
	private int mw;
	private int mh;
	/**
	 * Index i labels button mNumIds[i] with mTextNum.charAt(i), so the button with id "n_num_0"
	 * shows 1 and the one with id "n_num_9" shows 0.
	 */
	public int[] mNumIds;
	String mTextNum = "1234567890";

	/**
	 * The first parameter is the Context used for inflation and for every resource lookup.
	 */
	public NumKeyBoard(Context messageName, int w, int h, boolean need_X, EditText editText) {
		this.context = messageName;
		this.mw = w;
		this.mh = h;
        this.need_X = need_X;
		// The handler is created here on the constructing thread, so its messages are handled on
		// that thread's Looper.
		handler = new NumKeyBoardHandler(editText,context, need_X);
		setWidth(w);
		setHeight(h);
		// Inflated with no parent, so the popup's own width and height, not the layout root's, set
		// the size.
		currView = LayoutInflater.from(messageName).inflate(ResourceHelper.getLayoutId(messageName, "vp_num_keyboard"), null);
		setContentView(currView);

        mNumIds = new int[10];
        mNumIds[0] = ResourceHelper.getViewId(messageName, "n_num_0");
        mNumIds[1] = ResourceHelper.getViewId(messageName, "n_num_1");
        mNumIds[2] = ResourceHelper.getViewId(messageName, "n_num_2");
        mNumIds[3] = ResourceHelper.getViewId(messageName, "n_num_3");
        mNumIds[4] = ResourceHelper.getViewId(messageName, "n_num_4");
        mNumIds[5] = ResourceHelper.getViewId(messageName, "n_num_5");
        mNumIds[6] = ResourceHelper.getViewId(messageName, "n_num_6");
        mNumIds[7] = ResourceHelper.getViewId(messageName, "n_num_7");
        mNumIds[8] = ResourceHelper.getViewId(messageName, "n_num_8");
        mNumIds[9] = ResourceHelper.getViewId(messageName, "n_num_9");
		// Must run after currView and mNumIds are set, since it finds buttons through both.
		initButton();
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(true);
		setAnimationStyle(ResourceHelper.getStyleId(messageName, "AnimationPreview"));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		update();
	}

	/**
	 * Each cell is mw/3 by mh/4; for example, a 720×480 popup gives 240×120 buttons.
	 */
	private void initButton() {
		int h2 = mh / 4;
		int w2 = mw / 3;

		int pad_w = w2 / 25;
		int pad_h = h2/25;
		for(int i = 0; i < mNumIds.length; i++){
			// Copies the loop index into a final local so that the listener can capture it.
			final int tmpi = i;
			Button btn = (Button) currView.findViewById(mNumIds[i]);
			btn.setText(String.valueOf(mTextNum.charAt(i)));
			btn.setTextSize(22);
			btn.setHighlightColor(Color.rgb(192, 193, 193));
            btn.setTextColor(Color.rgb(84, 95, 101));
			btn.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_button_style"));
			btn.setWidth(w2);
			btn.setHeight(h2);

			RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams)btn.getLayoutParams();
			// Every button gets 2 px left and bottom margins; indices 0–2 (the top row) also get 2
			// px on top, and indices 2, 5 and 8 (the right column) get 2 px on the right. The cast
			// requires the buttons' parent to be a RelativeLayout.
			laParams.setMargins( 2,(0 <= i && i < 3) ? 2 : 0, (i % 3 == 2) ? 2 : 0, 2);
			btn.setLayoutParams(laParams);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendKeyEventMessage(NumKeyBoardHandler.APPEND,mTextNum.charAt(tmpi));
				}
			});

		}
        // The X button gets the same cell size but smaller text; its clicks are ignored unless
        // need_X is true.
        Button txt_btnX = (Button) currView.findViewById(ResourceHelper.getViewId(context, "n_char_X"));
		txt_btnX.setHeight(h2);
		txt_btnX.setWidth(w2);

        txt_btnX.setTextSize(10);
        txt_btnX.setBackgroundResource(ResourceHelper.getDrawableId(context, "vp_button_style"));
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams)txt_btnX.getLayoutParams();
        layParams.setMargins(2, 0, 0, 2);
        txt_btnX.setLayoutParams(layParams);
        txt_btnX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (need_X) {
                    sendKeyEventMessage(NumKeyBoardHandler.APPEND, 'X');
                }
            }
        });

        final LinearLayout delBtn = (LinearLayout) currView.findViewById(ResourceHelper.getViewId(context, "actionDel"));
		RelativeLayout.LayoutParams delParams = (RelativeLayout.LayoutParams)delBtn.getLayoutParams();
		delParams.width = w2;
		delParams.height = h2;
		delParams.setMargins(2, 0, 2, 2);
		delBtn.setLayoutParams(delParams);
		// A tap removes one character; the handler does not read the char argument for either
		// delete code.
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendKeyEventMessage(NumKeyBoardHandler.DELETE, " ".charAt(0));
			}
		});
		delBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				sendKeyEventMessage(NumKeyBoardHandler.DELETE_ALL,
                        " ".charAt(0));
				return true;
			}
		});

		// Overrides the constructor's setHeight(h), making the popup 8 px taller than requested.
		setHeight(mh+8);
	}

	/**
	 * Packs the operation into what and the character into the bundle under "char", the key the
	 * handler reads for APPEND.
	 */
	final void sendKeyEventMessage(int keycode, char append) {
		Message m = new Message();
		m.what = keycode;
		Bundle b = new Bundle();
		b.putChar("char", append);
		m.setData(b);
		handler.sendMessage(m);
	}
}
