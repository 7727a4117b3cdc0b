/*
 * Plain holder whose bitmap stays null until set; FrameAdapter shows it.
 */
package renrafen.renrafen.photoeditor.model;

import android.graphics.Bitmap;

/**
 * One frame of the frames grid.
 */
public class FrameItem {
    public Bitmap bitmap;
}
