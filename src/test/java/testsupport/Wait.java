package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ixtefen.view.customviews.CircleProgressDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: requests answer on a background thread. */
public final class Wait {
    private Wait() {
    }

    /**
     * Fails the test after 15000 ms of wall-clock time. An exception thrown by the condition, or
     * an interrupt, comes out as an AssertionError.
     */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    fail("timed out waiting for " + what);
                // a little of the clock too: with AppTest's paused frames, a pending layout holds the queue until its frame
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // This gives the background thread real time to answer, since idleFor only moves
                // the looper's clock.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // and the screen's other answers, and the frames after them: a loading dialog closed by an answer cancels
        // every request still running when its dismissal comes (BaseApi), long before a person's next tap
        long settle = System.currentTimeMillis() + 3000;
        // This waits at most 3000 ms. A loading dialog still showing after that does not fail the
        // test.
        while (loading() && System.currentTimeMillis() < settle) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean loading() {
        // getShownDialogs can still hold dialogs that were since dismissed, so isShowing is
        // checked too.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof CircleProgressDialog && d.isShowing())
                return true;
        return false;
    }
}
