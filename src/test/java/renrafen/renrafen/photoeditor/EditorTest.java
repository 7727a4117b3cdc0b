/*
 * Drives the editor flow through shared static state. setUp seeds TableApp with a blue 100 by 80
 * photo, the third frame and its index, and sets EditorActivity.editMode; the activities read
 * these when they are built. Tests click views that are exposed as fields and then check the
 * statics the code writes back, such as cellWidth, cellHeight, outputPath, thumbnailBitmap and
 * previewBitmap. Robolectric only records started activities, so a test reads the next started
 * intent and builds the following screen itself when it needs that screen. Pixel checks allow a
 * loose colour distance because saved JPEGs do not keep exact colours.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** From the frames screen on: frames, the editor, adding, saving, text. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TableApp.savedBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // Blue fills the photo, so a pixel inside the photo's cell can be told apart from the
        // frame's colours.
        TableApp.savedBitmap.eraseColor(Color.BLUE);
        TableApp.frameIndex = 2;
        TableApp.frameBitmap = frame(3);
        // Set before every test because the field is static and would otherwise keep a value from
        // an earlier test.
        EditorActivity.editMode = 2;
    }

    /**
     * Looks up the drawable by name, so frame(1) is the drawable frame1. The number is 1-based
     * while grid positions are 0-based.
     */
    private static Bitmap frame(int number) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        return BitmapFactory.decodeResource(resources, resources.getIdentifier("frame" + number, "drawable", "renrafen.renrafen.photoeditor"));
    }

    private static EditorActivity openEditor(Intent intent) {
        return Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    }

    private static Bitmap frameOf(EditorActivity editor) {
        return ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap();
    }

    /**
     * Adds the red and blue differences and accepts a sum under 40; green is ignored. Example:
     * pure blue against a JPEG pixel with red 6 and blue 240 gives 6 + 15 = 21, which passes.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** The picture holds the editor: the frame's colour at a corner, the photo at its cell. */
    private static void assertShowsEditor(EditorActivity editor, Bitmap picture) {
        assertEquals(editor.lastLayer.getWidth(), picture.getWidth());
        assertEquals(editor.lastLayer.getHeight(), picture.getHeight());
        // Pixel (3, 3) is compared with the frame's own top-left pixel, so that corner must show
        // the frame rather than the photo.
        assertTrue(near(TableApp.frameBitmap.getPixel(0, 0), picture.getPixel(3, 3)));
        // The photo is centred at (cellWidth, cellHeight), so that point must show the blue photo.
        assertTrue(near(Color.BLUE, picture.getPixel((int) EditorActivity.cellWidth, (int) EditorActivity.cellHeight)));
    }

    @Test
    public void frameTappedInSelectFrShowsOverThePhotoAtItsCell() {
        SelectFrActivity select = Robolectric.buildActivity(SelectFrActivity.class).setup().get();
        assertEquals(TableApp.frameCount, select.gridView.getAdapter().getCount());
        // Position 0 picks the drawable frame1 and replaces the frame3 set in setUp.
        select.gridView.performItemClick(null, 0, 0);
        assertTrue(TableApp.frameBitmap.sameAs(frame(1)));
        Intent started = shadowOf(select).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());

        // The editor is built from the intent that SelectFrActivity recorded, as it would be
        // started in the app.
        EditorActivity editor = openEditor(started);
        assertSame(TableApp.frameBitmap, frameOf(editor));
        PhotoSorterView.PhotoItem photo = EditorActivity.mainPhotoView.photos.get(0);
        assertSame(TableApp.savedBitmap, photo.getBitmap());
        // For frame1 both divisors are 3, so on a 320-pixel-wide screen the photo's centre lies at
        // x 106.67.
        assertEquals(editor.screenWidth / 3.0f, photo.getCenterX(), 0.01f);
        assertEquals(editor.screenHeight / 3.0f, photo.getCenterY(), 0.01f);
    }

    @Test
    public void framesDialogPutsEachFrameOverThePhotoWithItsCellSize() {
        // The frame screen is set up first, as the app opens it before the editor; the editor
        // itself gets no intent.
        Robolectric.buildActivity(SelectFrActivity.class).setup();
        EditorActivity editor = openEditor(null);
        // Row i holds the width and height divisors for frame i + 1: cellWidth must equal
        // screenWidth / row[0] and cellHeight must equal screenHeight / row[1]. Example: frame3
        // uses {3, 3.8}, so on a 470-pixel-high screen cellHeight is about 123.68.
        float[][] divisors = {{3, 3}, {2, 2}, {3, 3.8f}, {2, 2}, {2, 1.5f}, {2, 1.5f}, {2, 1.5f}, {2, 1.5f},
                {1.9f, 1.5f}, {2, 1.5f}, {2.5f, 1.5f}, {1.8f, 3.5f}, {2, 1.5f}, {2, 1.5f}, {2, 2}, {2, 2},
                {2, 2}, {2, 2.5f}, {1.5f, 1.5f}, {2, 2}};
        for (int i = 0; i < TableApp.frameCount; i++) {
            // A pick closes the dialog, so the button is clicked on every pass to open it again.
            editor.framesButton.performClick();
            editor.framesGrid.performItemClick(null, i, i);
            assertFalse(editor.frameDialog.isShowing());
            assertTrue(frameOf(editor).sameAs(frame(i + 1)));
            assertEquals(editor.screenWidth / divisors[i][0], EditorActivity.cellWidth, 0.01f);
            assertEquals(editor.screenHeight / divisors[i][1], EditorActivity.cellHeight, 0.01f);
        }
        // This time the dialog is opened from the surrounding layout, and cancel must close it
        // without a pick.
        editor.framesLayout.performClick();
        editor.cancelFrameButton.performClick();
        assertFalse(editor.frameDialog.isShowing());
    }

    private static void writeImage(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A 200 by 100 PNG, twice as wide as high, so the added photo's scaled size shows
            // whether the ratio was kept.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void addedPhotoIsPickedCroppedAndShownAndResultsWithoutImageGiveToasts() throws Exception {
        EditorActivity editor = openEditor(null);
        // As when the storage permission was not yet granted at the editor's start.
        assertTrue(editor.cropFolder.delete());
        ShadowActivity shadow = shadowOf(editor);
        // With the crop folder gone, the add button asks for the storage permission instead of
        // opening the picker.
        EditorActivity.addPhotoButton.performClick();
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        assertEquals(permission, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The grant is recorded in the shadow application before the callback runs, so the
        // permission state agrees with the result 0 (PERMISSION_GRANTED) passed in.
        editor.onRequestPermissionsResult(786, new String[]{permission}, new int[]{0});
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writeImage(picked.getPath());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked file leads to a UCrop request with that file as input. The editor chooses the
        // output URI, and the test writes an image there itself because no cropper runs.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writeImage(output.getPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        // Two photos: the one from setUp and the cropped one, which is inserted at index 0.
        assertEquals(2, EditorActivity.mainPhotoView.photos.size());
        Bitmap added = EditorActivity.mainPhotoView.photos.get(0).getBitmap();
        // The 200 by 100 crop is scaled to the screen width and keeps its 2:1 ratio; for example,
        // 320 wide gives 160 high.
        assertEquals(editor.screenWidth, added.getWidth());
        assertEquals(editor.screenWidth / 2, added.getHeight());

        // Results with RESULT_OK but no image in the intent must each show their own toast and add
        // nothing, so the count stays at two.
        editor.onActivityResult(105, Activity.RESULT_OK, new Intent());
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        editor.onActivityResult(69, Activity.RESULT_OK, new Intent());
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        assertEquals(2, EditorActivity.mainPhotoView.photos.size());
    }

    @Test
    public void saveWritesTheEditorAsJpegInTheAppFolderAndOpensShare() throws Exception {
        EditorActivity editor = openEditor(null);
        // The save dialog opens from the button here and from its layout below. No dismisses it
        // and starts nothing.
        editor.saveButton.performClick();
        editor.noButton.performClick();
        assertFalse(editor.clearDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.saveLayout.performClick();
        // Yes writes the file under the Photo Editor folder. Its name is Photo_ followed by digit
        // groups of 8, 6 and 3.
        editor.yesButton.performClick();
        assertFalse(editor.clearDialog.isShowing());
        File saved = new File(TableApp.outputPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("Photo_\\d{8}_\\d{6}_\\d{3}\\.jpg"));
        // decodeStream fills outMimeType in these options, which shows the bytes are JPEG whatever
        // the extension says.
        BitmapFactory.Options options = new BitmapFactory.Options();
        assertShowsEditor(editor, BitmapFactory.decodeStream(new FileInputStream(saved), null, options));
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals("Image Saved successfully to SD Card...", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareDoneActivity.class.getName(), share.getComponent().getClassName());
        // The same capture is passed to the share screen through TableApp.thumbnailBitmap.
        assertShowsEditor(editor, TableApp.thumbnailBitmap);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShare() throws Exception {
        // A plain file where the folder should be stops the folder from being made, so the write
        // fails.
        new File(Environment.getExternalStorageDirectory(), "Photo Editor").createNewFile();
        EditorActivity editor = openEditor(null);
        editor.saveButton.performClick();
        editor.yesButton.performClick();
        assertEquals("Image could not be saved to SD Card...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void textButtonOpensTextEditorOverTheCapturedPicture() {
        EditorActivity editor = openEditor(null);
        // The click captures the editor into TableApp.previewBitmap before TextActivity starts,
        // and that capture must show both frame and photo.
        editor.textButton.performClick();
        assertShowsEditor(editor, TableApp.previewBitmap);
        assertEquals(TextActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
