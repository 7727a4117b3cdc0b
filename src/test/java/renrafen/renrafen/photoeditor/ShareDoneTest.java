/*
 * Tests the screen shown after a save. setUp fills the statics it reads, the thumbnail and the
 * output path, and puts a plain created activity into each of the four static slots the earlier
 * screens use, so closing them can be checked through isFinishing. Main-looper time is advanced to
 * walk through the ad sequence: a loading dialog shows by the two-second mark and is closed one
 * second later, and leaving the screen first must stop the dialog.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The share screen's buttons and its ad sequence. */
@RunWith(RobolectricTestRunner.class)
public class ShareDoneTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TableApp.thumbnailBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        TableApp.outputPath = "/sdcard/Photo Editor/Photo_1.jpg";
        AlbumeFolderActivity.activity = earlier();
        SelectFrActivity.currentActivity = earlier();
        EditorActivity.currentActivity = earlier();
        TextActivity.currentActivity = earlier();
    }

    private static Activity earlier() {
        // Only created, never started, which is enough to see finish() through isFinishing.
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    private static ShareDoneActivity open() {
        return Robolectric.buildActivity(ShareDoneActivity.class).setup().get();
    }

    private static void assertEarlierClosed() {
        assertTrue(AlbumeFolderActivity.activity.isFinishing());
        assertTrue(SelectFrActivity.currentActivity.isFinishing());
        assertTrue(EditorActivity.currentActivity.isFinishing());
        assertTrue(TextActivity.currentActivity.isFinishing());
    }

    @Test
    public void showsThePictureAndSharesTheSavedFile() {
        ShareDoneActivity share = open();
        assertSame(TableApp.thumbnailBitmap, ((BitmapDrawable) share.shareImage.getDrawable()).getBitmap());
        share.shareButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI must point at the path the save left in TableApp.outputPath.
        assertEquals(Uri.fromFile(new File(TableApp.outputPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void albumOpensMyWorkAndHomeClosesTheEarlierScreens() {
        ShareDoneActivity share = open();
        share.folderButton.performClick();
        assertEarlierClosed();
        assertTrue(share.isFinishing());
        assertEquals(AlbumeFolderActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // setUp runs again so the home button is checked against fresh, unfinished activities in
        // the four slots.
        setUp();
        share = open();
        share.homeButton.performClick();
        assertEarlierClosed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void leavingBeforeTheAdsStopsTheirDialog() {
        ShareDoneActivity share = open();
        share.folderButton.performClick();
        // The first screen was left through the folder button and a second one is destroyed
        // straight away, so after three seconds neither may have shown a dialog.
        Robolectric.buildActivity(ShareDoneActivity.class).setup().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adSequenceEndsWithItsDialogClosed() {
        open();
        // By two seconds the loading dialog is showing, and one more second must close it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
    }
}
