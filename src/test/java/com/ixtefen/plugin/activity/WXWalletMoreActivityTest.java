/*
 * Checks the more-apps grid: it lists the four apps in order, and tapping one opens the web-app
 * page and later reports a visit to the gateway. The intent comes from tapping a cell on a home
 * opened for u4 through the WalletHome helper. Each grid cell's texts are gathered through the
 * adapter's views.
 */
package com.ixtefen.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.ixtefen.R;
import com.ixtefen.plugin.walletView.WalletHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.WalletGateway;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXWalletMoreActivityTest {

    @Test
    public void moreAppsListsEveryAppAndReportsAVisit() {
        StubServer server = StubServer.start();
        server.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = WalletHome.tap(host, WalletHome.open(host, "u4", StubServer.sign("m1", "u4")), "");
        WXWalletMoreActivity more = Robolectric.buildActivity(WXWalletMoreActivity.class, intent).setup().get();
        GridView grid = (GridView) more.findViewById(R.id.gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.addAll(WalletHome.texts(grid.getAdapter().getView(i, null, grid)));
        assertEquals(Arrays.asList("火车票", "酒店", "彩票", "保险"), names);

        // Position 1 is the second cell, so the expected appType 2002 ties the grid order to the
        // URL built from server.root.
        grid.performItemClick(null, 1, 1);
        assertEquals(server.root + "/wallet/h5?appType=2002", shadowOf(more).getNextStartedActivity().getStringExtra("url"));
        // Running main-looper tasks due within one second sends the delayed report. Wait then
        // covers the gateway's asynchronous handling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the visit is reported a second later
        // visits maps appType to a count. Comparing through Integer.valueOf(1).equals stays false,
        // rather than throwing, while the key is still missing and get returns null.
        Wait.until("the reported visit", () -> Integer.valueOf(1).equals(WalletGateway.members.get("m1|u4").visits.get("2002")));
    }
}
