/*
 * Feedback entry screen with a 500-character limit. A TextWatcher keeps the submit button enabled
 * only for non-blank text, cuts longer text down to the limit, and updates a remaining-count
 * label. Submit reads the text, clears the field and, if the text was non-empty, passes it as a
 * "content" JSON object to FeedbackAPI.setAppExtInfo. Empty text gets a toast instead. The title's
 * left button and onBack both just finish the activity.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixtefen.R;
import com.ixtefen.util.CommonUtils;
import com.ixtefen.view.customviews.WalletTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used for the initial counter, the truncation length and the cursor position after
	 * truncation.
	 */
	private final int Limit_Count = 500;
	Button submit;
	private String appKey = "YOUR_APP_KEY";

	public static void LaunchSelf(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, FeedBackActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public int setLayoutById() {
		return R.layout.activity_feedback;
	}

	@Override
	public View setLayoutByView() {
		return null;
	}

	@Override
	public void initViews() {
		WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
		title.setTitle(getString(R.string.feedback));
		title.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();

			}
		});
		final TextView view = (TextView) findViewById(R.id.tv_text_count_tips);
		// Starts the counter at the full limit of 500.
		view.setText(String.format(getString(R.string.feedback_text_count_limit), Limit_Count));

		final EditText text = (EditText) findViewById(R.id.et_feedback);

		submit = (Button) findViewById(R.id.btn_submit);
		submit.setEnabled(false);

		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Length after trimming, so whitespace-only text counts as empty and disables
				// submit.
				int length = s.toString().trim().length();
				if (length > 0) {
					submit.setEnabled(true);
				} else {
					submit.setEnabled(false);
				}

				// Keeps the first 500 trimmed characters; the setText runs this watcher again,
				// which then sees exactly 500.
				if (length > Limit_Count) {
					text.setText(s.toString().trim().substring(0, Limit_Count));
					text.setSelection(Limit_Count);
				}
				// Remaining count is clamped at 0, e.g. 520 characters show 0 rather than -20.
				view.setText(String.format(getString(R.string.feedback_text_count_limit),
						((Limit_Count - length) >= 0 ? (Limit_Count - length) : 0)));
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read before clearing; clearing runs the watcher again, which
				// disables submit.
				String feedback = text.getText().toString();
				text.getEditableText().clear();
				if (!TextUtils.isEmpty(feedback)) {
					JSONObject json = new JSONObject();

					try {
						// Builds {"content": feedback} with the untrimmed text.
						json.put("content", feedback);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					FeedbackAPI.setAppExtInfo(json);
				} else {
					CommonUtils.showToast(FeedBackActivity.this, getString(R.string.feedback_content_cant_be_empty));
				}
			}
		});
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// Passes the click to BaseActivity; this class adds no cases of its own.
		super.onClick(v);
		switch (v.getId()) {

		}
	}

	@Override
	public void onBack() {
		// Used by the title's left button; simply finishes this screen.
		finish();
	}

}
