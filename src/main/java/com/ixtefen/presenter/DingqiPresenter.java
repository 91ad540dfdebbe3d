/*
 * Drives both the Dingqi invest screen and the Dingqi list screen through one DingqiModel. Each
 * constructor sets only one of investView and listView and leaves the other null. loadMore
 * therefore needs the list constructor, while loadDingqiData, invest and this presenter's own
 * callbacks need the invest constructor. Detail loads report back to this presenter, while invest
 * and load-more requests get their own callback objects so their results reach other view methods.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.api.DingqiModel;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.util.RechargeUtil.AuthCallback;
import com.ixtefen.view.interfaces.IDingqiInvestView;
import com.ixtefen.view.interfaces.IDingqiListView;

public class DingqiPresenter implements PresenterCallback {

    private Context   context;

    /**
     * Package-private so the separate callback classes can reach the views.
     */
    IDingqiInvestView investView;

    IDingqiListView   listView;

    private DingqiModel model;

    public DingqiPresenter(Context context, IDingqiInvestView investView) {
        this.context = context;
        this.investView = investView;
        model = new DingqiModel();
    }

    public DingqiPresenter(Context context, IDingqiListView listView) {
        this.context = context;
        this.listView = listView;
        model = new DingqiModel();
    }

    public void loadMore(int page) {
        model.getInvestList(context, page, new DingqiListLoadMoreCallback(this, page));
    }

    public void verifyAndSubmit(Intent intent, AuthCallback callback) {
        // Without a user or an identity number the identity dialog is shown and no recharge
        // starts; otherwise the intent's token and money extras go to RechargeUtil.
        if (model.getUser(context) == null || TextUtils.isEmpty(model.getUser(context).idno)) {
            investView.showIdentityDialog();
        } else if (model.getUser(context).bank == null
                || TextUtils.isEmpty(model.getUser(context).bank.bank_card_no)) {
            RechargeUtil.recharge(context, intent.getStringExtra("token"),
                    intent.getStringExtra("money"), callback);
        } else {
            RechargeUtil.recharge(context, intent.getStringExtra("token"),
                    intent.getStringExtra("money"), callback);
        }
    }

    public void loadDingqiData(String url) {
        model.getInvestDetail(context, url, this);
    }

    public void invest(String url, String amount) {
        model.invest(context, url, amount, new DingqiInvestCallback(this));
    }

    @Override
    public <T> void onSuccess(T bean) {
        investView.getDingqiDataSuccess(bean);
    }

    @Override
    public <T> void onFail(T error) {
        investView.getDingqiDataFail(error);
    }

}
