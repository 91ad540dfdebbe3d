package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppApi;

/** The products tab (LiCaiFragment: current, plus and fixed-term pages) and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTabTest extends InvestTest {

    static void byId(View v, int id, List<View> out) {
        if (v.getId() == id)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                byId(((ViewGroup) v).getChildAt(i), id, out);
    }

    @Test
    public void theTabListsTheProductsAsTheServerHoldsThem() {
        AppApi.User user = signIn("13800000041", "secret1");
        user.balance = new BigDecimal("1000.00");
        call("/pre/post?money=300");
        call("/plus_pre/post?money=200");
        call("/dinvest/invest?borrow_id=101&invest_money=100");
        MainActivity main = openProductsTab();
        List<String> shown = shown(main);
        // current: rate and what is left to buy; plus: top rate, left, starting rate
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("6.5", "4,999,700.00", "10.0", "1,999,800.00", "7.0%起息")));
        List<List<String>> borrows = rows(DingqiTest.borrowList(main.getWindow().getDecorView()));
        assertEquals(5, borrows.size());
        assertEquals(Arrays.asList("车贷宝 A001", "新手", "8.0%", "30天", "可购49900.00元", "购买"), borrows.get(0));

        List<View> buy = new ArrayList<>();
        byId(main.getWindow().getDecorView(), R.id.Btn_buy, buy);
        buy.get(0).performClick();
        next(PurchaseFinanceActivity.class);
        buy.get(1).performClick();
        next(DingtoubaoPurchaseFinanceActivity.class);
    }
}
