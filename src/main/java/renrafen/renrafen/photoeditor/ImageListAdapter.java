/*
 * Shows one row per image file path, decoding the file at that path into the row's ImageView each
 * time the row is drawn. Rows are inflated once and then recycled: the first getView for a fresh
 * row stores a ViewHolder in the view's tag, and later calls read it back instead of searching the
 * layout again.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageListAdapter extends BaseAdapter {
    private String[] imagePaths;
    /**
     * Static, so each new adapter replaces the inflater that every instance shares.
     */
    private static LayoutInflater inflater = null;
    Activity activity;

    public ImageListAdapter(Activity a, String[] path) {
        activity = a;
        imagePaths = path;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null path array throws here; the exception is printed and the count falls back to 0, which
     * gives an empty list.
     */
    public int getCount() {
        try {
            return imagePaths.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the position itself, not the path at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.img_row, parent,
                    false);

            holder = new ViewHolder();
            holder.layout = vi.findViewById(R.id.mywork_row_main_layout);
            holder.image = vi.findViewById(R.id.mywork_row_image);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Decodes the file at full size on every call. If it cannot be decoded, the result is null
        // and the recycled row shows no image.
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePaths[position]);
        holder.image.setImageBitmap(myBitmap);

        return vi;
    }

    static class ViewHolder {
        RelativeLayout layout;
        ImageView image;
    }
}
