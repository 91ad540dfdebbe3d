package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds: requests answer on a background thread. */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    fail("timed out waiting for " + what);
                // a little of the clock too: with AppTest's paused frames, a pending layout holds the queue until its frame
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // and the frames after it: a loading dialog closed by the answer cancels every request still running
        // when its dismissal comes (BaseApi), as it comes long before a person's next tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
