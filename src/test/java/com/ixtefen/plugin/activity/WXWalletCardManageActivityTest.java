/*
 * Checks that unbinding the credit card on the card-management screen removes it from both the
 * screen and the stub gateway. The test resets the stub server and opens the wallet home for user
 * u3 with a valid sign. It then builds the card activity from merchant m1 and the data
 * WalletCacheStore holds for u3. After a confirmed unbind, the credit section hides and its empty
 * placeholder shows, the debit card stays, and the gateway keeps one card for that member.
 */
package com.ixtefen.plugin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.plugin.utils.WalletCacheStore;
import com.ixtefen.plugin.walletView.WalletHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import stubserver.WalletGateway;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXWalletCardManageActivityTest {

    @Test
    public void anUnboundCardIsGoneFromTheList() {
        StubServer.start().reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The home is opened with a matching sign before WalletCacheStore.load reads u3's data for
        // the intent, so the card screen starts from what that session stored.
        WalletHome.open(host, "u3", StubServer.sign("m1", "u3"));
        Intent intent = new Intent(host, WXWalletCardManageActivity.class).putExtra("merchantId", "m1")
                .putExtra("data", WalletCacheStore.load(host, "u3"));
        WXWalletCardManageActivity cards = Robolectric.buildActivity(WXWalletCardManageActivity.class, intent).setup().get();
        View credit = cards.findViewById(R.id.credit_card);
        // Cards are shown only after an asynchronous reply, so the test polls for the credit
        // section before reading any bank name or number.
        Wait.until("the cards", () -> credit.getVisibility() == View.VISIBLE);
        assertEquals("中信银行", ((TextView) cards.findViewById(R.id.bank_name_1)).getText().toString());
        assertEquals("**** **** **** 6226", ((TextView) cards.findViewById(R.id.card_num)).getText().toString());

        credit.performClick();
        // The tap opens a confirmation dialog, and its confirm view is taken from the latest
        // dialog Robolectric recorded.
        TextView unbind = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm);
        assertEquals("确认解绑", unbind.getText().toString());
        unbind.performClick();
        Wait.until("the list without it", () -> credit.getVisibility() == View.GONE
                && cards.findViewById(R.id.no_credit_card_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.debit_card).getVisibility());
        // Members are keyed as "merchant|user". One remaining card shows that the gateway dropped
        // the unbound card, not just the view.
        assertEquals(1, WalletGateway.members.get("m1|u3").cards.size());
    }
}
