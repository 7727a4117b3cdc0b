/*
 * Tests the text screen over a blue 50 by 50 preview picture placed in TableApp. The add button
 * creates a text sticker and points activity.currentText at it. Touches reach canvasLayout as
 * down, move and up events, and handles are found by scanning a drawn snapshot of the canvas for
 * their exact colour: green edits and red deletes. Tool changes are checked by comparing sticker
 * snapshots before and after, and saving is checked by decoding the written file. The main looper
 * is idled after each step so anything posted to it has run before the assertions.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import renrafen.renrafen.photoeditor.model.FontItem;
import renrafen.renrafen.photoeditor.sticker.StickerView;

/** Text stickers over the picture, their font, size, shadow and colour, the panels, the save. */
@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity activity;

    @Before
    public void openTextEditor() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TableApp.previewBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        TableApp.previewBitmap.eraseColor(Color.BLUE);
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StickerView addText() {
        activity.findViewById(R.id.add_text).performClick();
        idle();
        return activity.currentText;
    }

    private Bitmap shot(View view) {
        // The view must already be laid out; a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A touch on the canvas at (x, y) that moves down by dy before it lifts. */
    private void touch(float x, float y, float dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            // DOWN is sent at y, and MOVE and UP at y + dy, so dy 0 is a tap and a positive dy
            // drags the sticker down.
            activity.canvasLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y + dy, 0));
        }
        idle();
    }

    /** The topmost spot of a handle's colour on the canvas. */
    private Point handle(int color) {
        Bitmap bitmap = shot(activity.canvasLayout);
        // Rows are scanned from the top, so the first match is the handle's top row. The point
        // returned lies 4 pixels below it, and the method returns null when no pixel has exactly
        // this colour.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return new Point(x, y + 4);
                }
            }
        }
        return null;
    }

    @Test
    public void stickersAreAddedEditedSelectedAndDeleted() {
        StickerView first = addText();
        float centerX = activity.canvasLayout.getWidth() / 2f;
        float centerY = activity.canvasLayout.getHeight() / 2f;
        // The first sticker is dragged 100 pixels down, so it lies below the spot where the next
        // one appears; the touch at centerY + 100 later reaches it.
        touch(centerX, centerY, 100);
        StickerView second = addText();
        // Index 2 means one other view sits below both stickers; after the delete the child count
        // drops from three to two.
        assertSame(second, activity.canvasLayout.getChildAt(2));

        // Only the selected sticker draws its handles, so this green handle belongs to the newly
        // added second sticker.
        Point edit = handle(Color.GREEN);
        touch(edit.x, edit.y, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input_field)).setText("Hello");
        dialog.findViewById(R.id.text_input_ok).performClick();
        assertFalse(dialog.isShowing());
        // Reopening the edit dialog must show the text it kept in its field.
        touch(handle(Color.GREEN).x, handle(Color.GREEN).y, 0);
        assertEquals("Hello", ((EditText) dialog.findViewById(R.id.text_input_field)).getText().toString());
        dialog.dismiss();

        // The second sticker lets the touch below its text through to the first.
        touch(centerX, centerY + 100, 0);
        assertSame(first, activity.currentText);
        // The activity's private list is read by reflection. Selecting the first sticker moves it
        // to index 1, the end of the two-item list.
        List<View> stickers = ReflectionHelpers.getField(activity, "stickers");
        assertSame(first, stickers.get(1));
        // The green handle now lies below centerY + 50, on the first sticker that was dragged down
        // by 100.
        assertTrue("only the selected sticker shows its handles", handle(Color.GREEN).y > centerY + 50);

        Point delete = handle(Color.RED);
        touch(delete.x, delete.y, 0);
        // Deleting the selected first sticker leaves the other view and the second sticker, and
        // one entry in the list.
        assertEquals(2, activity.canvasLayout.getChildCount());
        assertEquals(1, stickers.size());
    }

    @Test
    public void fontListSetsTheTypefaceAndDefaultFallsBack() {
        assertEquals(TableApp.fontCount, activity.fontListView.getCount());
        assertEquals("Default", ((FontItem) activity.fontListView.getItemAtPosition(0)).name);
        // With no sticker yet, picking a font only shows a toast.
        activity.fontListView.performItemClick(null, 1, 1);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());

        StickerView sticker = addText();
        Bitmap defaultFace = shot(sticker);
        activity.fontListView.performItemClick(null, 1, 1);
        assertFalse(defaultFace.sameAs(shot(sticker)));
        activity.fontListView.performItemClick(null, 0, 0);
        // Default must restore exactly the first look; sameAs compares every pixel.
        assertTrue(defaultFace.sameAs(shot(sticker)));
    }

    @Test
    public void barsAndColourChangeTheTextOrAskForIt() {
        // The first bar sets the size, the other three set the shadow radius and its x and y
        // offsets.
        int[] bars = {R.id.font_size_seek_size, R.id.font_shadow_seekRadius, R.id.font_shadow_seekX, R.id.font_shadow_seekY};
        for (int id : bars) {
            SeekBar bar = activity.findViewById(id);
            // The listener is called directly with the bar's stop-tracking event. With no text,
            // each bar shows a toast, and the colour button shows one more, five in all.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        }
        activity.findViewById(R.id.edit_textcolor).performClick();
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Please First click Edit Button ", ShadowToast.getTextOfLatestToast());

        StickerView sticker = addText();
        for (int id : bars) {
            Bitmap before = shot(sticker);
            ((SeekBar) activity.findViewById(id)).setProgress(id == bars[0] ? 80 : 10);
            assertFalse(before.sameAs(shot(sticker)));
        }
        Bitmap before = shot(sticker);
        ((SeekBar) activity.findViewById(R.id.font_size_seek_size)).setProgress(10);
        assertTrue("no size under 20", before.sameAs(shot(sticker)));

        activity.findViewById(R.id.edittext_rel_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        ((ViewGroup) swatches.getChildAt(0)).getChildAt(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, activity.selectedColor);
        assertFalse(before.sameAs(shot(sticker)));
    }

    @Test
    public void panelsOpenOneAtATimeAndCloseButtonsHideThem() {
        // Each row holds the button that opens a panel, the panel itself and its close button.
        int[][] panels = {{R.id.edit_textsize, R.id.edittext_inner_rel_size, R.id.font_size_rel_closeeee},
                {R.id.edittext_rel_style, R.id.edittext_inner_rel_style, R.id.font_style_rel_close},
                {R.id.edit_textshadow, R.id.edittext_inner_rel_shadow, R.id.font_shadow_rel_closeeee}};
        for (int[] panel : panels) {
            activity.findViewById(panel[0]).performClick();
            for (int[] other : panels) {
                // After each open, only the panel just opened is visible; other == panel compares
                // the rows by identity.
                assertEquals(other == panel, activity.findViewById(other[1]).getVisibility() == View.VISIBLE);
            }
        }
        for (int[] panel : panels) {
            activity.findViewById(panel[0]).performClick();
            activity.findViewById(panel[2]).performClick();
            assertEquals(View.GONE, activity.findViewById(panel[1]).getVisibility());
        }
    }

    @Test
    public void saveAndBackAskThenYesWritesThePictureWithItsText() throws Exception {
        // A sticker is added so that the saved picture holds white text over the blue preview.
        addText();
        activity.findViewById(R.id.saveee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        // Back asks again with a new dialog instead of leaving, and Yes in that dialog saves.
        activity.onBackPressed();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();

        // After saving, the text editing layout is left hidden.
        assertEquals(View.GONE, activity.editTextLayout.getVisibility());
        assertEquals(ShareDoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(TableApp.outputPath));
        // A pixel counts as blue when its blue is over 200 and its red under 50, and as white when
        // all three channels are over 200. For example, (30, 30, 240) is blue and (230, 235, 240)
        // is white.
        int blue = 0, white = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int pixel = saved.getPixel(x, y);
                blue += Color.blue(pixel) > 200 && Color.red(pixel) < 50 ? 1 : 0;
                white += Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200 ? 1 : 0;
            }
        }
        assertTrue("the picture and the text", blue > 1000 && white > 20);
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShare() throws Exception {
        // A file with the folder's name stops the folder from being made, so the write fails.
        new File(Environment.getExternalStorageDirectory(), "Photo Editor").createNewFile();
        activity.findViewById(R.id.saveee).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("Image could not be saved to SD Card...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
