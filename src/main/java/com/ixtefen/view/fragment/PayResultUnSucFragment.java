/*
 * Shows the outcome of a payment that has not succeeded, with the title and detail text chosen by
 * the state field. In the failure state the detail ends with a hotline number that places a call
 * when tapped. In the accepted state the detail also has a tappable "刷新" word that shows a toast.
 * All text and spans are built in onCreateView, which reads strings through the activity stored in
 * onAttach.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.R;
import com.ixtefen.util.ClickableMovementMethod;

public class PayResultUnSucFragment extends BaseFragment {

	private TextView resultText;
	private TextView detailText;
	Activity mActivity;
	/**
	 * 支付失败：-1 已提交：1 受理中：2
	 */

	private int state = 2;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pay_result_failure,
				container, false);
		resultText = (TextView) view.findViewById(R.id.tv_result);
		detailText = (TextView) view.findViewById(R.id.tv_detail);

		// mActivity is set in onAttach, which the fragment lifecycle runs before onCreateView, so
		// getString here has an activity to use.
		switch (state) {
		case -1:
			resultText.setText(mActivity.getString(R.string.pay_failure));
			final String hotline = mActivity.getString(R.string.pay_hotline);
			String content = "失败原因：个人信息与银行卡不匹配\n如有疑问，请致电" + hotline;
			SpannableString spannableString = new SpannableString(content);
			// 点击热线号码拨打电话
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					// Clearing the selection removes the highlight that the tap leaves on the
					// span.
					Selection.removeSelection(((Spannable) ((TextView) view)
							.getText()));
					// ACTION_CALL starts the call directly rather than opening the dialer, which
					// needs the CALL_PHONE permission declared in the manifest.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + hotline));
					mActivity.startActivity(intent);

				}
			};
			// The hotline is appended last, so unless its text also appears earlier, start is
			// content.length() minus hotline.length() and end is content.length().
			int start = content.indexOf(hotline);
			int end = content.indexOf(hotline) + hotline.length();
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
			// clickable range.
			spannableString.setSpan(clickableSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			detailText.setText(spannableString);
			// Without a movement method the TextView does not pass taps on to ClickableSpan
			// objects.
			detailText.setMovementMethod(new ClickableMovementMethod());

			break;
		case 1:
			resultText.setText(mActivity
					.getString(R.string.pay_request_submitted));
			detailText.setText(mActivity
					.getString(R.string.pay_request_submit_detail));
			break;
		case 2:
			resultText.setText(mActivity
					.getString(R.string.pay_request_accepted));
			final String hotline2 = mActivity.getString(R.string.pay_hotline);
			String content2 = "点击\"刷新\",查看是否已充值成功\n如长时间未成功，请致电" + hotline2;
			SpannableString spannableString2 = new SpannableString(content2);
			ClickableSpan clickableSpan2 = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Selection.removeSelection(((Spannable) ((TextView) view)
							.getText()));
					Toast.makeText(mActivity, "刷新", Toast.LENGTH_SHORT).show();

				}
			};
			String referenceStr = "刷新";
			// indexOf finds the first "刷新". In content2 it comes right after 点击 and the opening
			// quote, so start3 is 3 and end3 is 5.
			int start3 = content2.indexOf(referenceStr);
			int end3 = content2.indexOf(referenceStr) + referenceStr.length();
			spannableString2.setSpan(clickableSpan2, start3, end3,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 点击热线号码拨打电话
			ClickableSpan clickableSpan4 = new ClickableSpan() {
				@Override
				public void onClick(View view) {
					Selection.removeSelection(((Spannable) ((TextView) view)
							.getText()));
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + hotline2));
					mActivity.startActivity(intent);

				}
			};
			// Same range rule as in the failure branch: the hotline closes content2, so end4
			// equals content2.length().
			int start4 = content2.indexOf(hotline2);
			int end4 = content2.indexOf(hotline2) + hotline2.length();
			spannableString2.setSpan(clickableSpan4, start4, end4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			detailText.setText(spannableString2);
			detailText.setMovementMethod(new ClickableMovementMethod());
			break;
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getFragmentName() {
		return PayResultUnSucFragment.class.getSimpleName();
	}

	private void initViews(View view) {

	}

}
