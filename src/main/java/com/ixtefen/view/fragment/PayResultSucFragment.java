/*
 * Shows a fixed recharge-success message: the view inflates fragment_pay_result_success and fills
 * its two text views with a string resource and a literal. The activity stored in onAttach is read
 * in onCreateView, which the fragment lifecycle calls after attaching.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtefen.R;

/**
 * 支付（充值）成功碎片
 */
public class PayResultSucFragment extends BaseFragment {

	private TextView resultText;
	private TextView detailText;
	Activity mActivity;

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
		View view = inflater.inflate(R.layout.fragment_pay_result_success,
				container, false);
		resultText = (TextView) view.findViewById(R.id.tv_result);
		detailText = (TextView) view.findViewById(R.id.tv_detail);

		resultText.setText(mActivity.getString(R.string.recharge_succese_title));
		detailText.setText("充值金额已到账，可在资金记录中查看");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public String getFragmentName() {
		// The simple class name, PayResultSucFragment, fulfils the BaseFragment contract.
		return PayResultSucFragment.class.getSimpleName();
	}

}
