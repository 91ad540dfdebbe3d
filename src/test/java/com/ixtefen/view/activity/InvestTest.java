package com.ixtefen.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.customviews.CircleProgressDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.AppApi;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Wait;

/** Base of the investing screens' tests: a screen's requests answered, the next screen started, list rows. */
public abstract class InvestTest extends AppTest {

    /**
     * Waits until no loading dialog shows: the screen's requests have answered. Then lets the clock run a little (a
     * pending frame's barrier holds plain messages) so the dialogs' dismiss listeners run now: they cancel every
     * running request (BaseApi's ModelDismissListener), which would drop the answer of the next click.
     */
    public static void answered() {
        // Any CircleProgressDialog still showing means a request is still out.
        Wait.until("the answers", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof CircleProgressDialog && d.isShowing())
                    return false;
            return true;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Signs in through the login screen, and lets the sign-in's loading dialog go (see answered). */
    @Override
    protected AppApi.User signIn(String phone, String password) {
        AppApi.User user = super.signIn(phone, password);
        answered();
        return user;
    }

    /** Starts a screen as Android would and waits for its requests. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        answered();
        return a;
    }

    /** The main screen on its products tab, its figures loaded. */
    public MainActivity openProductsTab() {
        final MainActivity main = startMain(null);
        Wait.until("the products", () -> !shown(main).contains("--"));
        answered();
        return main;
    }

    /** The started screen of that class (others started before it, like the sign-in's gesture screen, dropped), opened. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent i;
        // Drains started intents in order and drops those for other screens until one matches.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !i.getComponent().getClassName().equals(screen.getName()))
            ;
        // The queue ran out with no match.
        if (i == null)
            throw new AssertionError(screen.getSimpleName() + " was not started");
        return open(screen, i);
    }

    public static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The first view of a class in a view tree. */
    public static <V> V find(View v, Class<V> type) {
        // Depth-first, parent before children; null when nothing in the tree is of that type.
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The texts of each row of the list inside a view (rows are made by the adapter: frames are paused). */
    public static List<List<String>> rows(View v) {
        ListView list = find(v, ListView.class);
        List<List<String>> out = new ArrayList<>();
        // getView with a null convertView builds each row fresh, with no recycling, so every row
        // is read even when none is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    /** What the next web page screen started shows: the screen built, the address it loaded read from the stand-in. */
    public static String webPage() throws Exception {
        Intent opened;
        while ((opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !opened.getComponent().getClassName().equals(WebViewActivity.class.getName()))
            ;
        // its reading dialog stays until the page loads, which Robolectric's WebView never does
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // The address carries wrapped base64, whose line breaks URL will not take, so they are
        // removed first.
        try (InputStream in = new URL(shadowOf(page.mWebView).getLastLoadedUrl().replace("\n", "")).openStream()) {
            return new String(in.readAllBytes(), "UTF-8"); // the sealed data is wrapped base64
        }
    }

    /** Calls the stand-in's app API as the signed-in user (to set up many holdings at once). */
    public void call(String path) {
        // The token is appended with "&", so every path passed in must already have a query
        // string.
        try (InputStream in = new URL(server.root + path + "&token=" + IxteFenApplication.getInstance().getToken()).openStream()) {
            String answer = new String(in.readAllBytes(), "UTF-8");
            // Any answer without errno "0" fails the test, with the answer in the message.
            if (!answer.contains("\"errno\":\"0\""))
                throw new AssertionError(path + ": " + answer);
        } catch (java.io.IOException e) {
            // Wrapped so that callers need not declare IOException.
            throw new AssertionError(e);
        }
    }
}
