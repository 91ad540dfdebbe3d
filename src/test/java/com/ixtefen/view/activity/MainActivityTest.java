/*
 * Tests the main screen and its ways in: the splash launch, the four tabs, push messages and taps
 * on them, the back key, returning from the background and the update offer. Tabs are chosen by
 * clicking children of tab_widget. As these tests use them, indexes 0 to 3 are products, wallet,
 * invite and account, and shown() reads only the texts under center_layout. Signed-in tests set
 * figures on AppApi's user record and wait until the screen shows them. Some state is static and
 * outlives a test, so UmengUpdateAgent.newest is reset after each test and MainActivity.mIndex is
 * set before the push tests that rely on it.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.R;
import com.ixtefen.util.GestureUtil;
import com.ixtefen.util.PreferenceUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.AppApi;
import stubserver.WalletGateway;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @After
    public void forgetUpdate() {
        // Without this reset, the update offered by one test would show on the next test's main
        // screen.
        UmengUpdateAgent.newest = null;
    }

    private static View tab(MainActivity main, int index) {
        // The index is the child's position in the tab bar, so reordering the tabs breaks every
        // caller.
        return ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index);
    }

    private static List<String> shown(MainActivity main) {
        return texts(main.findViewById(R.id.center_layout));
    }

    @Test
    public void theLauncherShowsTheSplashThenTheProductsTab() {
        IxteFenApplication app = (IxteFenApplication) RuntimeEnvironment.getApplication();
        PushAgent push = PushAgent.getInstance(app);
        assertEquals("com.ixtefen.PushMessageHandler", push.getMessageHandler().getClass().getName());
        // The application registers its own handlers for arriving pushes and for taps on their
        // notifications.
        assertEquals("com.ixtefen.PushClickHandler", push.getNotificationClickHandler().getClass().getName());

        // The manifest's launcher entry must be the splash, not the main screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // A one-element array lets the lambda keep the intent it polled, since polling removes it
        // from the queue.
        Intent[] next = new Intent[1];
        Wait.until("the count-down", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is started with the splash's intent, as Android would.
        MainActivity main = startMain(next[0]);
        Wait.until("the products", () -> shown(main).contains("车贷宝 A001"));
        List<String> texts = shown(main);
        // Once the product list has arrived, checks the tab labels, a product's figure and its buy
        // button.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("活期", "定投宝", "定期", "5,000,000.00", "立即购买")));
    }

    /** Signs in a user who has passed the identity check (the wallet asks for it). */
    private static AppApi.User signInIdentified(String phone) {
        AppApi.User user = AppApi.register(phone, "secret1");
        // The identity is set on the server record before sign-in, so the wallet does not ask for
        // it.
        user.realname = "张三";
        user.idno = "110101199001011234";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Compared by identity: the token the app now holds must belong to this very record.
        Wait.until("the sign-in", () -> AppApi.tokens.get(IxteFenApplication.getInstance().getToken()) == user);
        return user;
    }

    @Test
    public void theWalletTabShowsTheWalletOfWhoeverSignedIn() throws Exception {
        signInIdentified("13800000011");
        MainActivity main = startMain(new Intent());
        tab(main, 1).performClick();
        Wait.until("the wallet's apps", () -> shown(main).contains("生活缴费"));
        assertTrue(shown(main).containsAll(java.util.Arrays.asList("信用卡还款", "交易记录")));

        // Signs a second user in while the main screen lives; switching tabs away and back makes
        // the wallet load again.
        AppApi.User other = signInIdentified("13800000017"); // another user, on the same main screen
        tab(main, 0).performClick();
        tab(main, 1).performClick();
        // The wallet gateway's member keys end with a bar and the user id, so this shows the
        // wallet was opened for the second user.
        Wait.until("the other user's wallet", () -> WalletGateway.members.keySet().stream().anyMatch(k -> k.endsWith("|" + other.id)));
        Wait.until("the wallet's apps", () -> shown(main).contains("生活缴费"));
    }

    @Test
    public void aPushWithNoExtraDataOpensTheApp() {
        IxteFenApplication app = IxteFenApplication.getInstance();
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage()); // go_app, no extras
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The tap starts the splash, as a plain launch would.
        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
        UMessage tagged = new UMessage();
        tagged.extra = new HashMap<>(Collections.singletonMap("campaign", "spring")); // extras, but no page to open
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, tagged);
        // Extras without a page to open fall back to the same splash start.
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInviteTabShowsTheUsersInvitations() {
        AppApi.User user = signIn("13800000012", "secret1");
        // The second user is recorded as invited by the first one's code, so the count below is 1.
        AppApi.register("13800000013", "secret2").invitedBy = user.inviteCode;
        MainActivity main = startMain(new Intent());
        tab(main, 2).performClick();
        Wait.until("the invite page", () -> shown(main).contains("我的邀请码：" + user.inviteCode));
        List<String> texts = shown(main);
        // The count is the text right after its label, in reading order.
        assertEquals("1", texts.get(texts.indexOf("已邀请好友(人)") + 1));
    }

    @Test
    public void theAccountTabShowsTheAccountAndClearsItsRedDot() throws Exception {
        AppApi.User user = signIn("13800000014", "secret1");
        user.balance = new BigDecimal("1234.56");
        MainActivity main = startMain(new Intent());
        // The account tab's red dot is set before the tab is opened.
        Wait.until("the red dots", () -> "1".equals(IxteFenApplication.getInstance().getAccountRedHot()));
        tab(main, 3).performClick();
        Wait.until("the account", () -> shown(main).contains("1,234.56"));
        // Opening the tab clears the dot in the app.
        assertEquals("0", IxteFenApplication.getInstance().getAccountRedHot());
        java.net.URL dots = new java.net.URL(server.root + "/red_dot/getList?user_id=" + user.id);
        // The server's dot list is polled until it reports the account dot cleared, so the app
        // also told the server.
        Wait.until("the dot cancelled", () -> new String(dots.openStream().readAllBytes(), "UTF-8").contains("\"account_info\":\"0\""));
    }

    @Test
    public void aSignedOutUserIsSentToLoginFromTheWalletAndInviteTabs() {
        MainActivity main = startMain(new Intent());
        // When signed out, the wallet and invite tabs start the login screen instead of showing
        // their content.
        tab(main, 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(main, 2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnceShowsTheHintAndTwiceLeaves() {
        MainActivity main = startMain(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the hint; a second press right after it
        // finishes the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次离开IxteFen", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPushAndATapOnItOpenTheAccountTab() {
        signIn("13800000015", "secret1").balance = new BigDecimal("88.80");
        IxteFenApplication app = IxteFenApplication.getInstance();
        PushAgent push = PushAgent.getInstance(app);
        UMessage message = new UMessage();
        message.title = "收益到账";
        message.text = "昨日收益已到账";
        // This message is posted as a notification, and its tap is a goActivity action with
        // content wealth.
        message.builder_id = 1;
        message.after_open = "go_custom";
        message.custom = "{\"action\":\"goActivity\",\"content\":\"wealth\"}";
        push.getMessageHandler().handleMessage(app, message);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification was posted for the message.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Tapping it starts MainActivity, which then lands on the account tab showing the balance
        // set above.
        push.getNotificationClickHandler().handleMessage(app, message);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = startMain(opened);
        Wait.until("the account tab", () -> shown(main).contains("88.80"));

        UMessage custom = new UMessage();
        custom.display_type = "custom";
        custom.custom = message.custom;
        // A custom-display message with the same action is handed to the handler, and the test
        // waits for it to be recorded as clicked through UTrack.
        push.getMessageHandler().handleMessage(app, custom);
        Wait.until("the tracking", () -> UTrack.getInstance(app).clicked.contains(custom));
    }

    @Test
    public void aPushForTheAccountTabLeavesASignedOutUserOnTheProducts() {
        aPushLeavesASignedOutUserOnTheProducts("wealth");
    }

    @Test
    public void aPushForTheWalletTabLeavesASignedOutUserOnTheProducts() {
        aPushLeavesASignedOutUserOnTheProducts("life");
    }

    /**
     * Shared by the two tests: a push for a tab that needs sign-in, tapped while signed out, opens
     * MainActivity but leaves it on the products.
     */
    private void aPushLeavesASignedOutUserOnTheProducts(String tab) {
        MainActivity.mIndex = 0; // the tab is kept in a static: a fresh process starts on the first
        IxteFenApplication app = IxteFenApplication.getInstance();
        UMessage message = new UMessage();
        message.after_open = "go_custom";
        message.custom = "{\"action\":\"goActivity\",\"content\":\"" + tab + "\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = startMain(opened);
        Wait.until("the products", () -> shown(main).contains("车贷宝 A001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the push's delay
        assertEquals(0, MainActivity.mIndex);
        assertNull(shadowOf(main).getNextStartedActivity()); // no account tab, no login screen
        // The push's custom message is not left stored under KEY_CUSTOM_MSG.
        assertEquals("", PreferenceUtil.get(app, PreferenceUtil.KEY_CUSTOM_MSG, ""));
    }

    @Test
    public void returningFromTheBackgroundAsksForTheGesture() {
        signIn("13800000016", "secret1");
        IxteFenApplication app = IxteFenApplication.getInstance();
        PreferenceUtil.put(app, PreferenceUtil.GESTURE_PASSWORD, "0124");
        GestureUtil.enableGesture(app);
        // Holding the products request lets the first frame draw before they arrive; the clock
        // runs, then the answer is released.
        server.hold("/index/index"); // as startMain: the products come after the first frame
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.release();
        Wait.until("the products", () -> texts(controller.get().findViewById(R.id.center_layout)).contains("车贷宝 A001"));
        // Forgets the screens started so far, so only the one started on return is checked.
        shadowOf(app).clearNextStartedActivities();

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        // The only running process listed is this app's, marked background while the screen stops
        // and foreground again before it resumes.
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        // The clock runs a second so that anything the stop posted has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        controller.restart().start().resume();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Coming back to the foreground with a gesture set and enabled starts the gesture check.
        assertEquals(GestureVerifyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMainScreenOffersANewerVersion() {
        // The update check is made to answer with version 1.2, and the main screen then shows an
        // update dialog titled with that version.
        UmengUpdateAgent.newest = new UpdateResponse("1.2", "optional###修复问题");
        startMain(new Intent());
        assertEquals("发现新版本1.2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
