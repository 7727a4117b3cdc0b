/*
 * Tests the launcher screen: the texts on its buttons, the activities they start, and how a picked
 * image is handled. Start goes through a chooser that wraps an image GET_CONTENT request. pick
 * feeds the chooser a result carrying a file URI and returns whatever activity was started next,
 * or null when none was. savedBitmap is cleared before each build, so a test sees only what its
 * own pick stored.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher and what its buttons open, up to the frames screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home;

    @Before
    public void openHome() {
        TableApp.savedBitmap = null;
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent pick(File picked, int resultCode) {
        home.findViewById(R.id.main_btn_start).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        // A chooser started for a result is also recorded as a started activity. Taking it from
        // that list here means the value returned at the end can only be something the result
        // started.
        assertEquals(chooser, shadowOf(home).getNextStartedActivity());
        Intent asked = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", asked.getAction() + " " + asked.getType());
        // The URI is set even with RESULT_CANCELED, so a cancel is told apart by the result code
        // alone.
        shadowOf(home).receiveResult(chooser, resultCode, new Intent().setData(Uri.fromFile(picked)));
        return shadowOf(home).getNextStartedActivity();
    }

    private File writeImage() throws Exception {
        File file = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // At 2000 by 1000 the image is larger than the emulated screen, so the stored bitmap
            // can be checked for downscaling.
            Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void launcherShowsItsThreeButtonsAndMyWorkOpensTheAlbum() {
        assertEquals(MainActivity.class.getName(), home.getPackageManager()
                .getLaunchIntentForPackage(home.getPackageName()).getComponent().getClassName());
        assertEquals("Start", ((Button) home.findViewById(R.id.main_btn_start)).getText().toString());
        assertEquals("My Work", ((Button) home.findViewById(R.id.main_btn_mywork)).getText().toString());
        assertEquals("Privacy Policy", ((Button) home.findViewById(R.id.main_btn_privacy)).getText().toString());
        home.findViewById(R.id.main_btn_mywork).performClick();
        assertEquals(AlbumeFolderActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedImageBecomesSavedBitmapAndOpensTheFrames() throws Exception {
        Intent next = pick(writeImage(), Activity.RESULT_OK);
        assertEquals(SelectFrActivity.class.getName(), next.getComponent().getClassName());
        int screenWidth = home.getResources().getDisplayMetrics().widthPixels;
        // Only an upper bound is checked: on a 320-wide screen the stored width may be up to 640
        // of the image's 2000 pixels.
        assertTrue(TableApp.savedBitmap.getWidth() <= 2 * screenWidth);
    }

    @Test
    public void cancelledOrUnreadablePickStaysHome() throws Exception {
        assertNull(pick(writeImage(), Activity.RESULT_CANCELED));
        // A URI to a file that does not exist takes the unreadable path: nothing starts,
        // savedBitmap stays null and the toast is shown.
        assertNull(pick(new File(home.getCacheDir(), "missing.png"), Activity.RESULT_OK));
        assertNull(TableApp.savedBitmap);
        assertEquals("Cannot retrieve selected image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsItsPageAndBackClosesIt() {
        home.findViewById(R.id.main_btn_privacy).performClick();
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("https://privacy.example/policy.htm", shadowOf(policy.webView).getLastLoadedUrl());
        // After a single page load, back must finish the activity.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
