/*
 * Robolectric check that the bank-card management screen builds its list from the presenter's
 * sample cards. It counts the adapter's rows minus its header and footer views, renders the first
 * real row's texts, and confirms the no-cards view stays hidden.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.ixtefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ManageBankCardsActivityTest extends AppTest {

    @Test
    public void theCardListShowsWhatThePresenterHolds() {
        ManageBankCardsActivity cards = Robolectric.buildActivity(ManageBankCardsActivity.class).setup().get();
        ListView list = cards.findViewById(R.id.manage_bank_cards_listview);
        // the first commit's presenter lists its own five sample cards, whatever BankCardsApi answers
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first data row sits at index getHeaderViewsCount(), so any header views are skipped
        // before that row's texts are collected in view order.
        assertEquals("[中国工商银行, 尾号 1234, 信用卡, 单笔 5000, 单日 500000, 解绑]",
                texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).toString());
        assertEquals(View.GONE, cards.findViewById(R.id.manage_bank_cards_no_cards).getVisibility());
    }
}
