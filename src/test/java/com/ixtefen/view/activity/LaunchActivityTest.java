/*
 * Tests that the splash screen downloads the picture the server names, stores that address in
 * preferences, and on the next start shows the stored picture without the server naming one.
 */
package com.ixtefen.view.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixtefen.R;
import com.ixtefen.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends AppTest {

    private static Bitmap shown(LaunchActivity splash) {
        // Reads the bitmap behind the splash ImageView; the cast fails if its drawable is not a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.Imagev_launch)).getDrawable()).getBitmap();
    }

    @Test
    public void theSplashPictureIsKeptAndShownOnTheNextStart() {
        String picture = server.root + "/index/launch.png";
        AppApi.launchImage = picture;
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Waits until the address is saved under KEY_LAUNCH_URL, then checks a pixel against the
        // served picture.
        Wait.until("the picture kept", () -> picture.equals(PreferenceUtil.get(first, PreferenceUtil.KEY_LAUNCH_URL, "")));
        assertEquals(0xFF1E88E5, shown(first).getPixel(1, 1));

        AppApi.launchImage = ""; // the next start shows the kept picture without asking
        LaunchActivity next = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Bitmap kept = shown(next);
        assertEquals(72, kept.getWidth());
        assertEquals(128, kept.getHeight());
        assertEquals(0xFF1E88E5, kept.getPixel(1, 1));
    }
}
