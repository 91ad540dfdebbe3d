import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixtefen.view.activity.LaunchActivity;
import com.ixtefen.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import stubserver.StubServer;
import testsupport.AppTest;

/**
 * The start command (README): starts the stand-in servers, launches the manifest's launcher as Android
 * would (the manifest's application, LaunchActivity and its timer into MainActivity) and prints what each
 * screen shows. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowChoreographer.setPaused(true); // frames run as the clock moves: the products tab animates without end
        StubServer server = StubServer.start();
        System.out.println("stand-in servers at " + server.root);
        // Built like the manifest's launcher intent, so LaunchActivity receives what a real launch
        // passes.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixtefen", LaunchActivity.class.getName());
        Activity splash = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // One settle before printing lets the first frames and replies arrive.
        settle(1);
        print("splash (LaunchActivity)", splash);
        Intent next = null;
        // Gives the splash timer up to 15 one-second steps to start the next screen, then fails.
        for (int s = 0; s < 15 && next == null; s++) {
            settle(1);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null)
            throw new AssertionError("the splash did not open the main screen");
        // Robolectric only records the started intent, so the main screen is built from it here.
        Activity main = AppTest.startMain(next);
        for (int s = 0; s < 5; s++)
            settle(1);
        print("main screen (" + next.getComponent().getShortClassName() + ")", main);
    }

    /** Lets a second pass on the main looper while requests answer on their own threads. */
    static void settle(int seconds) throws InterruptedException {
        // The real sleep gives request threads time to answer before the main looper's clock
        // advances.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void print(String screen, Activity activity) {
        System.out.println("== " + screen);
        for (String text : AppTest.texts(activity.getWindow().getDecorView()))
            System.out.println("  " + text.replace('\n', ' '));
    }
}
