/*
 * Drives the avatar change end to end. It signs in, opens the account tab (tab 3, fragment tag
 * "3"), taps the avatar icon and picks "from album" in the popup. It then answers the album and
 * crop requests by hand with a real PNG file and a scaled bitmap. Finally it waits until the
 * server records an image URL and downloads that image to check its size.
 */
package com.ixtefen.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.ixtefen.R;
import com.ixtefen.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubserver.AppApi;
import testsupport.AppTest;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AvatarUploadTest extends AppTest {

    @After
    public void forget() {
        // MainActivity keeps static state that setIndexInit resets; it runs after each test so
        // that state does not reach the next test's main screen.
        MainActivity.setIndexInit();
    }

    @Test
    public void anAvatarFromTheAlbumIsCroppedAndStoredByTheServer() throws Exception {
        AppApi.User user = signIn("13800000001", "secret1");
        MainActivity main = startMain(null);
        ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        // The tab switch commits its fragment later, so the test waits until the fragment tagged
        // "3" exists and has a view before it reaches into it.
        Wait.until("the account tab", () -> main.getSupportFragmentManager().findFragmentByTag("3") != null
                && main.getSupportFragmentManager().findFragmentByTag("3").getView() != null);
        main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.im_wealth_icon).performClick();
        // The avatar popup is its own window, and the topmost window is the last one
        // WindowManagerGlobal lists.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows.get(windows.size() - 1).findViewById(R.id.pickPhotoBtn).performClick();

        // Robolectric records startActivityForResult instead of running it, so the album request
        // is read back here and answered below by receiveResult.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A real 200×200 PNG is written to the cache directory so the app can open the returned
        // Uri; being twice the crop size, it shows whether the upload came from the crop or the
        // original.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(main.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request must point at the same file the album answer returned.
        assertEquals(file.getPath(), crop.intent.getData().getPath());
        Bitmap cropped = Bitmap.createScaledBitmap(photo, 100, 100, true);
        // The crop result comes back as a bitmap in the "data" extra, shrunk to 100×100.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // imageUrl stays empty until the upload reaches the server.
        Wait.until("the upload", () -> !user.imageUrl.isEmpty());
        try (InputStream in = new URL(user.imageUrl).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // A width of 100, not 200, shows the cropped bitmap was uploaded.
            assertEquals(100, stored.getWidth());
        }
    }
}
