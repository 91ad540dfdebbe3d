/*
 * After an investment is submitted, merges any account figures returned by the server into the
 * shared application account, and then reports the response to the presenter.
 */
package com.ixtefen.api;

import android.text.TextUtils;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.net.HttpCallback;
import com.ixtefen.presenter.PresenterCallback;

class InvestSubmitCallback extends HttpCallback {
    final InvestApi api;
    final PresenterCallback callback;

    InvestSubmitCallback(InvestApi api, PresenterCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String status, String desc, T data) {
		if (null != data) {
			// 如果服务端返回account，更新UcfWalletApplication中的账户数据
			AccountBean accountdata = ((HuanlesongInvestBean) data).account;
			// Both the data and its account may be absent; in either case the stored account is
			// left untouched.
			if (accountdata != null) {
				// Each figure is copied only when it is non-empty, so a partial response keeps the
				// old values. For example, if only use_money comes back, total, tender, freeze and
				// pre money all stay as they were.
				if (!TextUtils.isEmpty(accountdata.total)) {
					IxteFenApplication.getInstance().getAccount().total = accountdata.total;
				}

				if (!TextUtils.isEmpty(accountdata.use_money)) {
					IxteFenApplication.getInstance().getAccount().use_money = accountdata.use_money;
				}

				if (!TextUtils.isEmpty(accountdata.tender_money)) {
					IxteFenApplication.getInstance().getAccount().tender_money = accountdata.tender_money;
				}

				if (!TextUtils.isEmpty(accountdata.freeze_money)) {
					IxteFenApplication.getInstance().getAccount().freeze_money = accountdata.freeze_money;
				}

				if (!TextUtils.isEmpty(accountdata.pre_money)) {
					IxteFenApplication.getInstance().getAccount().pre_money = accountdata.pre_money;
				}
			}
		}

		// Success is reported whether or not any account field was copied, including when data is
		// null.
		callback.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean errorBean) {
        callback.onFail(errorBean);
    }
}
