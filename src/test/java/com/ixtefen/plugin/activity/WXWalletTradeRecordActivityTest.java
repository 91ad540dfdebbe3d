/*
 * Checks that trade records load a page at a time and that a record opens its detail screen. The
 * home is opened for u2 and its 交易记录 cell starts the record activity. The test waits for the first
 * page, clicks the load-more footer and waits for the second page. It then compares one row, and
 * the detail activity that row starts, against the record the gateway holds at the same index.
 */
package com.ixtefen.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.plugin.views.PullXListView;
import com.ixtefen.plugin.walletView.WalletHome;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;
import stubserver.WalletGateway;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXWalletTradeRecordActivityTest {

    @Test
    public void recordsComeByPageAndOneOpensItsDetail() {
        StubServer.start().reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WalletHome.tap(host, WalletHome.open(host, "u2", StubServer.sign("m1", "u2")), "交易记录");
        WXWalletTradeRecordActivity records = Robolectric.buildActivity(WXWalletTradeRecordActivity.class, intent).setup().get();
        PullXListView list = (PullXListView) records.findViewById(R.id.pullListView);
        ListAdapter rows = list.getAdapter(); // a header, the records, the footer
        // 12 rows are one header, ten records and the footer.
        Wait.until("the first page", () -> rows.getCount() == 12);

        // Position 11 is the last of the 12 rows, the footer. Clicking it asks for the next page.
        rows.getView(11, null, list).performClick(); // 查看更多
        // 17 rows are the header, 15 records and the footer, so the second page added five
        // records.
        Wait.until("the second page", () -> rows.getCount() == 17);
        List<JSONObject> held = WalletGateway.members.get("m1|u2").records;
        // Adapter position 15 holds record index 14 because the header takes position 0.
        View last = rows.getView(15, null, list);
        assertEquals(held.get(14).optString("appName"), ((TextView) last.findViewById(R.id.operate)).getText().toString());
        assertEquals(held.get(14).optString("totalMoney") + "元", ((TextView) last.findViewById(R.id.count)).getText().toString());

        // The row click starts the detail activity. Its intent is read from the shadow and used to
        // build that screen.
        list.performItemClick(last, 15, 0);
        WXWalletTradeDetailActivity detail = Robolectric.buildActivity(WXWalletTradeDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals(held.get(14).optString("appName"), ((TextView) detail.findViewById(R.id.appname)).getText().toString());
        assertTrue(WalletHome.texts(detail.findViewById(R.id.tablayout2)).contains(held.get(14).optString("merchantNo")));
    }
}
