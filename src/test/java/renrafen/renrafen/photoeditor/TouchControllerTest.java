/*
 * Drives a PhotoSorterView with synthetic MotionEvents under Robolectric. It checks how taps,
 * drags and two-finger pinches restack, move, scale and turn photos, reading the photo list and
 * the still flag that the onPhotoReleased hook records. setUp puts the static
 * EditorActivity.editMode at 2. place adds a photo and returns TableApp.pendingSorter, so it
 * relies on addPhoto leaving the new photo there. touch turns x,y pairs into one event and
 * requires the view to consume it. Static fields outlive each test, so every test sets the mode
 * and sticker it depends on.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PhotoSorterView's gestures through TouchController. */
@RunWith(RobolectricTestRunner.class)
public class TouchControllerTest {

    /**
     * Shifting 1 into the pointer-index bits makes ACTION_POINTER_DOWN | SECOND and
     * ACTION_POINTER_UP | SECOND name the pointer at index 1.
     */
    private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    /**
     * A one-element array so the anonymous subclass can write to it; it holds the still flag of
     * the latest release only.
     */
    private final boolean[] notMoved = new boolean[1];
    private PhotoSorterView view;

    @Before
    public void setUp() {
        // Static, so it is reset before every test; only the edit-mode-one test changes it.
        EditorActivity.editMode = 2;
        view = new PhotoSorterView(RuntimeEnvironment.getApplication()) {
            @Override
            public void onPhotoReleased(PhotoItem photo, TouchController.TouchPoint point, boolean still) {
                // Recorded before delegating, so the flag belongs to this release even if the
                // superclass call throws.
                notMoved[0] = still;
                super.onPhotoReleased(photo, point, still);
            }
        };
    }

    /** A 100x100 photo centred on (x, y) at scale 1. */
    private PhotoSorterView.PhotoItem place(float x, float y) {
        // A 100x100 bitmap spans 50 px on each side of (x, y) at scale 1, which the hit points in
        // the tests depend on.
        view.addPhoto(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 0, 0, x, y);
        TouchController.TransformHelper helper = new TouchController.TransformHelper();
        helper.set(x, y, true, 1, false, 1, 1, true, 0);
        TableApp.pendingSorter.applyFrom(helper, 1, 2, false);
        return TableApp.pendingSorter;
    }

    /**
     * Pairs become pointers 0 and 1 in order, so the fixed id array allows at most two pairs;
     * every event has time 0.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, action, count, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0)));
    }

    private static void assertAt(PhotoSorterView.PhotoItem photo, float x, float y) {
        assertEquals(x, photo.getCenterX(), 0.01f);
        assertEquals(y, photo.getCenterY(), 0.01f);
    }

    private static Bitmap photo() {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void inEditModeOneAPhotoIsAddedOnceOrUpdatesTheStickersPhoto() {
        // With no sticker bitmap, addPhoto in mode 1 appends, so two calls give two photos.
        EditorActivity.editMode = 1;
        TableApp.stickerBitmap = null;
        view.addPhoto(photo(), 0, 0, 50, 50);
        Bitmap sticker = photo();
        view.addPhoto(sticker, 0, 0, 50, 50);
        assertEquals(2, view.photos.size());

        // Once stickerBitmap is set, a further addPhoto is expected to swap the bitmap of
        // photos.get(0) in place rather than append.
        TableApp.stickerBitmap = sticker;
        Bitmap updated = photo();
        view.addPhoto(updated, 0, 0, 50, 50);
        assertEquals(2, view.photos.size());
        assertSame(updated, view.photos.get(0).getBitmap());

        TableApp.stickerBitmap = null;
        view.addPhoto(photo(), 0, 0, 50, 50);
        assertEquals(3, view.photos.size());
    }

    @Test
    public void touchedPhotoComesToTopAndMovesWithOneFingerPastTheSlop() {
        PhotoSorterView.PhotoItem first = place(100, 100);
        PhotoSorterView.PhotoItem second = place(150, 150);
        // (190,190) lies only on the second photo's square (100..200). The 3 px move is expected
        // to stay within the touch slop, so the release reports still and the second photo stays
        // on top at index 1.
        touch(MotionEvent.ACTION_DOWN, 190, 190);
        touch(MotionEvent.ACTION_MOVE, 193, 190);
        touch(MotionEvent.ACTION_UP, 193, 190);
        assertTrue(notMoved[0]);
        assertSame(second, view.photos.get(1));

        // (125,125) lies on both squares; the second photo, on top, takes the drag. From (150,150)
        // the finger moves (10,20), the asserts expect (163,170), and the first photo stays at
        // (100,100).
        touch(MotionEvent.ACTION_DOWN, 125, 125);
        touch(MotionEvent.ACTION_MOVE, 135, 145);
        touch(MotionEvent.ACTION_UP, 135, 145);
        assertFalse(notMoved[0]);
        assertAt(second, 163, 170);
        assertAt(first, 100, 100);
    }

    @Test
    public void pinchScalesAndTurnsAboutTheCentreThenOneFingerMoves() {
        PhotoSorterView.PhotoItem photo = place(100, 100);
        // Finger one is on the centre and finger two 40 px to its right. The move puts finger two
        // 80 px straight below, so the span doubles (40 to 80) and the angle goes from 0 to π/2.
        // That gives scale 2 and rotation π/2, and the centre stays put because finger one never
        // moves.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | SECOND, 100, 100, 140, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 180);
        assertEquals(2, photo.getScale(), 0.001f);
        assertEquals(Math.PI / 2, photo.getRotation(), 0.001f);
        assertAt(photo, 100, 100);

        // With finger two lifted, the remaining finger moves from (100,100) to (110,90). The photo
        // must follow by (10,-10) with no jump left over from the pinch, keeping the scale and
        // rotation the pinch gave it.
        touch(MotionEvent.ACTION_POINTER_UP | SECOND, 100, 100, 100, 180);
        touch(MotionEvent.ACTION_MOVE, 110, 90);
        touch(MotionEvent.ACTION_UP, 110, 90);
        assertAt(photo, 110, 90);
        assertEquals(2, photo.getScale(), 0.001f);
        assertEquals(Math.PI / 2, photo.getRotation(), 0.001f);
    }
}
