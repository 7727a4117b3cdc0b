/*
 * Stand-in for the colour picker library's ColorPickerView (com.flask.colorpicker), which no
 * registry here serves. In place of its wheel it shows rows of swatches: density colours spread
 * round the hue circle, then the initial colour. A tap chooses a swatch, which stays opaque while
 * the others fade.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    /**
     * Only FLOWER exists here; the library also defines CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private static final int SWATCHES_PER_ROW = 6;

    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.DKGRAY);
        selectedColor = initialColor;
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        LayoutParams swatchParams = new LayoutParams(size, size);
        swatchParams.setMargins(size / 8, size / 8, size / 8, size / 8);
        LinearLayout row = null;
        for (int i = 0; i <= density; i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final int color = i < density ? Color.HSVToColor(new float[]{360f * i / density, 1f, 1f}) : initialColor;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setAlpha(color == initialColor ? 1f : 0.5f);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = color;
                    for (int r = 0; r < getChildCount(); r++) {
                        LinearLayout swatchRow = (LinearLayout) getChildAt(r);
                        for (int s = 0; s < swatchRow.getChildCount(); s++) {
                            swatchRow.getChildAt(s).setAlpha(0.5f);
                        }
                    }
                    view.setAlpha(1f);
                }
            });
            row.addView(swatch, swatchParams);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
