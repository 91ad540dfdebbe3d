/*
 * Requests fund records through PlaceholderApi, acting as its callback, and on success fills the
 * view through showData.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.PlaceholderApi;
import com.ixtefen.bean.FundRecordBean;
import com.ixtefen.view.interfaces.IFundRecordView;

import java.util.ArrayList;

public class FundRecordPresenter implements PresenterCallback {

	private Context context;

	private IFundRecordView view;

	/**
	 * Kept across calls, so every successful request appends five more records; after two
	 * successes the view receives ten.
	 */
	ArrayList<FundRecordBean> records = new ArrayList<FundRecordBean>();

	private PlaceholderApi model;

	/**
	 * The argument order puts the view before the context, unlike the other presenters.
	 */
	public FundRecordPresenter(IFundRecordView view, Context context) {
		this.context = context;
		this.view = view;
		model = new PlaceholderApi();
	}

	public void loadFundRecords(String url) {
		model.requestPlaceholder(context, url, this);
	}

	@Override
	public <T> void onSuccess(T bean) {

		// The response is not used; fixed sample records are shown instead.
		FundRecordBean record = new FundRecordBean();
		// Each entry uses the same amount and time and differs only in its name.
		record.setRecordName("赎回");
		record.setRecordMoney("1000");
		record.setRecordTime("09:45");
		records.add(record);

		record = new FundRecordBean();
		record.setRecordName("提现");
		record.setRecordMoney("1000");
		record.setRecordTime("09:45");
		records.add(record);

		record = new FundRecordBean();
		record.setRecordName("充值");
		record.setRecordMoney("1000");
		record.setRecordTime("09:45");
		records.add(record);

		record = new FundRecordBean();
		record.setRecordName("购买");
		record.setRecordMoney("1000");
		record.setRecordTime("09:45");
		records.add(record);

		record = new FundRecordBean();
		record.setRecordName("收益");
		record.setRecordMoney("1000");
		record.setRecordTime("09:45");
		records.add(record);

		view.showData(records);

	}

	@Override
	public <T> void onFail(T error) {

	}

}
