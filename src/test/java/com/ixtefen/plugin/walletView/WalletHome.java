package com.ixtefen.plugin.walletView;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtefen.R;
import com.ixtefen.plugin.utils.IxteFenInterface;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import testsupport.Wait;

/** Test support: the wallet home as the app's wallet tab shows it (merchant m1). */
public final class WalletHome {
    private WalletHome() {
    }

    /** Opens the home for a user with the given sign and, if signed right, waits for the gateway's apps. */
    public static WXWalletHomeView open(Activity activity, String userId, String sign) {
        Bundle bundle = new Bundle();
        bundle.putString("key_merchant_id", "m1");
        bundle.putString("key_user_id", userId);
        bundle.putString("key_mobile_no", "13800000000");
        bundle.putString("sign", sign);
        bundle.putString("wallettitle", "生活");
        // The returned root holds the home view as its first child. setContentView attaches it so
        // it lays out and receives clicks.
        View root = IxteFenInterface.gotoWalletByView(activity, bundle, null, System.getProperty(StubServer.WALLET_URL));
        activity.setContentView(root);
        WXWalletHomeView home = (WXWalletHomeView) ((ViewGroup) root).getChildAt(0);
        // Only a correct sign ever loads apps. Waiting on a refused one would only time out.
        if (sign.equals(StubServer.sign("m1", userId)))
            Wait.until("the gateway's apps", () -> texts(home).contains("生活缴费"));
        return home;
    }

    /** Taps the app cell showing name ("" for 更多) and returns the activity it started. */
    public static Intent tap(Activity activity, View home, String name) {
        View cell = find(home, name);
        if (cell == null)
            throw new AssertionError("no app " + name);
        cell.performClick();
        // Robolectric returns null here if the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View find(View v, String name) {
        // Each row has three cells, and each cell has its own name id. Index i pairs cells[i] with
        // names[i].
        int[] cells = {R.id.item_layout0, R.id.item_layout1, R.id.item_layout2}, names = {R.id.tv_name0, R.id.tv_name1, R.id.tv_name2};
        for (int i = 0; i < 3; i++)
            if (v.getId() == cells[i] && v.getTag() != null && name.equals(((TextView) v.findViewById(names[i])).getText().toString()))
                return v;
        // Depth-first search in child order, so the first matching cell wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), name);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The texts of the shown TextViews under v. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Invisible and gone subtrees are skipped whole, so texts of hidden cells never count.
        if (v.getVisibility() != View.VISIBLE)
            return out;
        if (v instanceof TextView)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
