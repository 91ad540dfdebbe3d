/*
 * Answers a bank-card query without any network call: userId is ignored and the callback gets a
 * new empty BaseBean synchronously.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

/**
 * Api接口模板
 */
public class BankCardsApi extends BaseApi {

    public void queryBankCards(Context context, String userId, PresenterCallback callback) {
        // 模板：直接回调空数据
        BaseBean retBean = new BaseBean();
        callback.onSuccess(retBean);
    }


}
