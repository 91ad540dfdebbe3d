package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.net.HttpManager;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppApi;
import stubserver.StubServer;

/** Base of the app's screen tests: the stand-in servers, fresh; the manifest's application. */
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServers() {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the products tab animates without end
        HttpManager.getInstance().cancelAll(); // no answer to an earlier test's request reaches this one
        server = StubServer.start();
        server.reset();
    }

    @After
    public void dropAnswers() {
        HttpManager.getInstance().cancelAll(); // nor while the next test's application is being made
    }

    /** Registers a user on the stand-in and signs in through the app's login screen. */
    protected AppApi.User signIn(String phone, String password) {
        AppApi.User user = AppApi.register(phone, password);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Wait.until("the sign-in", () -> IxteFenApplication.getInstance().isLogin());
        return user;
    }

    /**
     * Starts the main screen as Android shows it: its first frame is drawn before the products come
     * (with paused frames the answer could come before the products pager has laid out its pages).
     */
    public static MainActivity startMain(Intent intent) {
        // startMain is static, so it gets the server from start() rather than from the field.
        StubServer server = StubServer.start();
        // The index answer is held until the first frame is drawn; the release sits in finally, so
        // a failing build cannot leave later requests held.
        server.hold("/index/index");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // 100 ms of main-looper time draws the first frame while the products answer is still
            // held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return main;
        } finally {
            server.release();
        }
    }

    /** The next screen the activity started (waited for), built as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Wait.until("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // MainActivity goes through startMain so that, like a directly started one, it draws its
        // first frame before the products arrive.
        return type == MainActivity.class ? type.cast(startMain(intent)) : Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts the screen shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Hidden views and all their children are skipped, and text is trimmed with blank text
        // left out; the depth-first order puts a value right after its label when the layout does.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}
