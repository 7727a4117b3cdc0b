/*
 * Checks the My Work album against real files on a shadowed card. Each test mounts storage and,
 * when it needs pictures, writes square JPEGs of distinct sizes with chosen modification times
 * into the app folder, then builds the album activity and reads its grid. Because every picture
 * has its own width, a bitmap's width tells which file a tile or an opened picture came from, so
 * both the order and the tap target are checked by width alone.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My Work lists saved pictures newest first; a tap shows one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * The app's picture folder on the shadowed card; mountCard creates it before each test.
     */
    private File folder;

    @Before
    public void mountCard() {
        // The mounted state must be in place before the activity is built; the second test
        // switches it to removed later to reach the toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        folder.mkdirs();
    }

    /**
     * Writes a black square JPEG with sides of the given size. setLastModified then fixes the
     * time, so the expected order does not depend on how fast the files were written.
     */
    private void save(String name, int size, long time) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
    }

    private static int width(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    private static int tileWidth(AlbumeFolderActivity album, int position) {
        // A null convertView makes the adapter build and bind a new tile for that position on
        // every call.
        View tile = album.gridView.getAdapter().getView(position, null, album.gridView);
        return width((ImageView) tile.findViewById(R.id.mywork_row_image));
    }

    private static int tappedWidth(AlbumeFolderActivity album, int position) {
        // The click carries no view, only the position. The activity it starts is built from the
        // recorded intent so that its image can be measured.
        album.gridView.performItemClick(null, position, position);
        ShowFolderImage shown = Robolectric.buildActivity(ShowFolderImage.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        return width(shown.image);
    }

    @Test
    public void savedPicturesShowNewestFirstAndATapOpensThatPicture() throws Exception {
        // The files are written out of size order: a (10, oldest), c (20), b (30, newest). Newest
        // first therefore expects widths 30, 20 and 10, and a tap at position 2 opens a.jpg.
        save("a.jpg", 10, 1000000000L);
        save("b.jpg", 30, 3000000000L);
        save("c.jpg", 20, 2000000000L);
        AlbumeFolderActivity album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
        assertEquals(View.GONE, album.findViewById(R.id.ll_nofav).getVisibility());
        assertEquals(3, album.gridView.getAdapter().getCount());
        assertEquals("30 20 10", tileWidth(album, 0) + " " + tileWidth(album, 1) + " " + tileWidth(album, 2));
        assertEquals(30, tappedWidth(album, 0));
        assertEquals(10, tappedWidth(album, 2));
    }

    @Test
    public void emptyFolderShowsTheEmptyViewAndNoCardGivesTheToast() {
        AlbumeFolderActivity album = Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_nofav).getVisibility());
        assertEquals(0, album.gridView.getAdapter().getCount());
        // The card is removed after the first album is built and before a second one, so the state
        // is read again at setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(AlbumeFolderActivity.class).setup();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }
}
