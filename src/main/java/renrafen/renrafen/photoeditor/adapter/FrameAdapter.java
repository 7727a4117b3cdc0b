/*
 * Gives a grid one ImageView per FrameItem. It holds the caller's list itself, not a copy, so
 * changes to that list show once the grid is told its data changed.
 */
package renrafen.renrafen.photoeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import renrafen.renrafen.photoeditor.model.FrameItem;

/**
 * Fills a grid with one cell a frame, showing the frame's bitmap.
 */
public class FrameAdapter extends BaseAdapter {
    Context context;
    ArrayList<FrameItem> frameItems;

    public FrameAdapter(Context context, ArrayList<FrameItem> frameItems) {
        this.context = context;
        this.frameItems = frameItems;
    }

    @Override
    public int getCount() {
        return frameItems.size();
    }

    @Override
    public Object getItem(int position) {
        return frameItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions, not frames.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is one this adapter built, so the cast holds; a new cell is built only
        // when none is offered.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Full cell width with height taken from the image; with adjusted view bounds the cell
            // keeps the frame's aspect ratio.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
        }
        // Set on every call, because a recycled cell still shows the frame it held before.
        imageView.setImageBitmap(frameItems.get(position).bitmap);
        return imageView;
    }
}
