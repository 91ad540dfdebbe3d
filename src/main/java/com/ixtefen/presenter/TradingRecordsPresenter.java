/*
 * Requests trading records with a token through PlaceholderWealthModel, but the list is built
 * here. Each success appends two fixed sample entries to the records list and hands the whole list
 * to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.api.PlaceholderWealthModel;
import com.ixtefen.bean.TradingRecordsBean;
import com.ixtefen.view.interfaces.ITradingRecordsView;

import java.util.ArrayList;

public class TradingRecordsPresenter implements PresenterCallback {

    private Context context;
    private ITradingRecordsView view;
    private PlaceholderWealthModel request;
    /**
     * Kept across calls and only appended to; for example, after two successful loads the view
     * receives four entries.
     */
    ArrayList<TradingRecordsBean> records = new ArrayList<TradingRecordsBean>();

    public TradingRecordsPresenter(ITradingRecordsView view, Context context) {
        this.context = context;
        this.view = view;
        request = new PlaceholderWealthModel();
    }

    public void loadRecords(String token) {
        request.requestEmpty(context, token, this);
    }

    @Override
    public <T> void onSuccess(T data) {
        TradingRecordsBean bean = new TradingRecordsBean();
        bean.setYearMonth("2015年1月");
        bean.setName("100元充值");
        bean.setMoney("-100.00");
        bean.setTime("1月9日 15:03");
        bean.setResult("支付处理中");
        records.add(bean);

        bean = new TradingRecordsBean();
        bean.setYearMonth("2015年2月");
        bean.setName("100元充值");
        bean.setMoney("-100.00");
        bean.setTime("2月9日 15:03");
        bean.setResult("支付处理中");
        records.add(bean);

        view.getDataSuccess(records);
    }

    @Override
    public <T> void onFail(T data) {
        // The failure data is ignored; the view gets a call with no arguments.
        view.getDataFailure();
    }
}
