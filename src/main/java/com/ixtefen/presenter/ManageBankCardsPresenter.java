/*
 * Backs the bank card list screen: queryBankCards asks BankCardsApi to load cards and passes this
 * presenter as the callback. On success the presenter fills its card list and hands that list to
 * the view. The response object itself is never read, so every success builds the same five
 * entries from fixed values.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.R;
import com.ixtefen.api.BankCardsApi;
import com.ixtefen.bean.ManageBankCardsBean;
import com.ixtefen.view.interfaces.IManageBankCardsView;

import java.util.ArrayList;

public class ManageBankCardsPresenter implements PresenterCallback {

    private Context context;

    private IManageBankCardsView view;


    private BankCardsApi cardRepository;

    /**
     * This list is kept across responses and is not cleared anywhere in this class, so each
     * onSuccess call appends five more entries; after two successful queries the view receives
     * ten.
     */
    ArrayList<ManageBankCardsBean> bankCards = new ArrayList<>();

    public ManageBankCardsPresenter(IManageBankCardsView view, Context context) {
        this.context = context;
        this.view = view;
        cardRepository = new BankCardsApi();
    }

    /**
     * The nouse argument is forwarded unchanged to the API, together with the context and this
     * callback.
     */
    public void queryBankCards(String nouse) {
        cardRepository.queryBankCards(context, nouse, this);
    }

    @Override
    public <T> void onSuccess(T t) {
        // The argument t is ignored. Each of the five blocks below builds one entry with the app
        // icon and the same name, tail-number, card-type and limit texts.
        ManageBankCardsBean bankBean = new ManageBankCardsBean();
        bankBean.setBankIcon(R.drawable.app_icon);
        bankBean.setBankName("中国工商银行");
        bankBean.setBankNum("尾号 1234");
        bankBean.setBankClass("信用卡");
        bankBean.setBankLimitSingle("单笔 5000");
        bankBean.setBankLimitOneDay("单日 500000");
        bankCards.add(bankBean);
        ManageBankCardsBean bankBean1 = new ManageBankCardsBean();
        bankBean1.setBankIcon(R.drawable.app_icon);
        bankBean1.setBankName("中国工商银行");
        bankBean1.setBankNum("尾号 1234");
        bankBean1.setBankClass("信用卡");
        bankBean1.setBankLimitSingle("单笔 5000");
        bankBean1.setBankLimitOneDay("单日 500000");
        bankCards.add(bankBean1);
        ManageBankCardsBean bankBean2 = new ManageBankCardsBean();
        bankBean2.setBankIcon(R.drawable.app_icon);
        bankBean2.setBankName("中国工商银行");
        bankBean2.setBankNum("尾号 1234");
        bankBean2.setBankClass("信用卡");
        bankBean2.setBankLimitSingle("单笔 5000");
        bankBean2.setBankLimitOneDay("单日 500000");
        bankCards.add(bankBean2);
        ManageBankCardsBean bankBean3 = new ManageBankCardsBean();
        bankBean3.setBankIcon(R.drawable.app_icon);
        bankBean3.setBankName("中国工商银行");
        bankBean3.setBankNum("尾号 1234");
        bankBean3.setBankClass("信用卡");
        bankBean3.setBankLimitSingle("单笔 5000");
        bankBean3.setBankLimitOneDay("单日 500000");
        bankCards.add(bankBean3);
        ManageBankCardsBean bankBean4 = new ManageBankCardsBean();
        bankBean4.setBankIcon(R.drawable.app_icon);
        bankBean4.setBankName("中国工商银行");
        bankBean4.setBankNum("尾号 1234");
        bankBean4.setBankClass("信用卡");
        bankBean4.setBankLimitSingle("单笔 5000");
        bankBean4.setBankLimitOneDay("单日 500000");
        bankCards.add(bankBean4);
        // Passes the whole accumulated list to the view, not only the entries added by this call.
        view.showData(bankCards);
    }

    @Override
    public <T> void onFail(T t) { }

}
