/*
 * Font list adapter built on ArrayAdapter, which inflates or recycles the row layout. The layout's
 * root must be a TextView, because each row is cast to it.
 */
package renrafen.renrafen.photoeditor.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import renrafen.renrafen.photoeditor.model.FontItem;

/** Lists the fonts, each row (a TextView layout) showing the font's name in its own face. */
public class FontListAdapter extends ArrayAdapter<FontItem> {

    public FontListAdapter(Context context, int layout, ArrayList<FontItem> fontItems) {
        super(context, layout, fontItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is restyled, because a recycled row keeps the previous font's name and face.
        TextView row = (TextView) super.getView(position, convertView, parent);
        FontItem fontItem = getItem(position);
        row.setText(fontItem.name);
        row.setTypeface(fontItem.typeface);
        return row;
    }
}
