/*
 * Application class that records itself in instance at process start, which gives code without a
 * Context, such as RemoteFlags, the application context. Its static fields are process-wide
 * hand-off slots: one screen writes a bitmap, index, item list or path and the next screen reads
 * it. They are empty again after the process restarts, so each must be set before its reading
 * screen opens.
 */
package renrafen.renrafen.photoeditor;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

import renrafen.renrafen.photoeditor.model.FrameItem;

/**
 * The application, and the state the screens hand on to each other.
 */
public class TableApp extends Application {

    /** Frame drawables are named framePrefix + 1 .. framePrefix + frameCount. */
    public static final String framePrefix = "frame";
    public static final int frameCount = 20;

    /** Fonts are the assets fontsDirectory + fontPrefix + 1 .. fontCount + ttfExtension. */
    public static final int fontCount = 5;
    public static final String fontsDirectory = "fonts/";
    public static final String fontPrefix = "font";
    public static final String ttfExtension = ".ttf";
    /**
     * This equals the first asset that the font naming rule gives.
     */
    public static final String fontFileName = "fonts/font1.ttf";

    /** Saved pictures are photoFolderName + "_" + time + jpgExtension. */
    public static final String photoFolderName = "Photo";
    public static final String jpgExtension = ".jpg";

    public static TableApp instance;

    public static Bitmap savedBitmap, frameBitmap, overlayBitmap, backgroundBitmap, previewBitmap,
            thumbnailBitmap, stickerBitmap;
    public static int frameIndex;
    public static ArrayList<FrameItem> frameItems = new ArrayList<FrameItem>();
    public static PhotoSorterView.PhotoItem selectedSorter, pendingSorter;
    public static String outputPath;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so instance is set by the time
        // the first screen runs.
        instance = this;
    }
}
