/*
 * Serves vouchers built in memory instead of fetched: loadVouchers fills the vouchers list with
 * thirteen fixed VoucherBeanFinance entries, then calls onSuccess with a fixed string rather than
 * the list. Callers read the entries through getVouchers, which returns the same list object the
 * model keeps.
 */
package com.ixtefen.api;

import android.content.Context;

import com.ixtefen.bean.VoucherBeanFinance;
import com.ixtefen.presenter.PresenterCallback;

import java.util.ArrayList;

public class VoucherModel extends BaseApi{
    /**
     * Raw list shared by buildVouchers and getVouchers; entries are only ever appended to it.
     */
    private ArrayList vouchers=new ArrayList();

    public void loadVouchers(Context context, String token, PresenterCallback callback) {
        // Each call appends all thirteen entries again, so after two loads the list holds 26.
        buildVouchers();

        callback.onSuccess("联网获得的整个数据");
    }
    // 填充本地的测试券数据
    private ArrayList buildVouchers() {
        ArrayList<VoucherBeanFinance> beans=new ArrayList<VoucherBeanFinance>();

        VoucherBeanFinance bean=new VoucherBeanFinance("4.4","2015.8.9","这是个给你加利息的","加息券");
        VoucherBeanFinance bean1=new VoucherBeanFinance("14.4","2017.8.9","这是个给你加利息的","加息券");
        VoucherBeanFinance bean2=new VoucherBeanFinance("7.9","2015.4.9","我不告诉你","你猜猜看券");
        VoucherBeanFinance bean3=new VoucherBeanFinance("6.4","2015.8.9","这是个给你加利息的","加息券");
        VoucherBeanFinance bean4=new VoucherBeanFinance("4.1","2015.8.29","这是个给你加利息的","加息券");
        VoucherBeanFinance bean5=new VoucherBeanFinance("4.4","2013.4.9","这是个给你加利息的","加息券");
        VoucherBeanFinance bean6=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");
        VoucherBeanFinance bean7=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");
        VoucherBeanFinance bean8=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");
        VoucherBeanFinance bean9=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");
        VoucherBeanFinance bean10=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");
        VoucherBeanFinance bean11=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");
        VoucherBeanFinance bean12=new VoucherBeanFinance("16.0","2015.8.9","这是个给你加利息的","现金券");

        beans.add(bean);
        beans.add(bean1);
        beans.add(bean2);
        beans.add(bean3);
        beans.add(bean4);
        beans.add(bean5);
        beans.add(bean6);
        beans.add(bean7);
        beans.add(bean8);
        beans.add(bean9);
        beans.add(bean10);
        beans.add(bean11);
        beans.add(bean12);

       vouchers.addAll(beans);

        return vouchers;
    }
    /**
     * The element type is chosen by the caller and not checked, so reading an element as anything
     * but VoucherBeanFinance fails with ClassCastException at the point of use.
     */
    public <T> ArrayList<T> getVouchers() {
        return vouchers;
    }
}
