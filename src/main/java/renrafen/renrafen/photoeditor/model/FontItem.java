/*
 * Plain holder with public fields that stay null until set.
 */
package renrafen.renrafen.photoeditor.model;

import android.graphics.Typeface;

/** A row of the font list: the face and the name shown in it. */
public class FontItem {
    public Typeface typeface;
    public String name;
}
