/*
 * Base image view for stickers that keeps the edit flag. Setting the flag redraws at once, and
 * subclasses in this package read it while drawing and handling touches.
 */
package renrafen.renrafen.photoeditor.sticker;

import android.content.Context;
import android.widget.ImageView;

/** A sticker view with its edit state: in edit it shows its bounds and handles. */
public class StickerBase extends ImageView {
    boolean inEdit;

    public StickerBase(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }
}
