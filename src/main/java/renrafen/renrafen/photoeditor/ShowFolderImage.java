package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the saved picture tapped in My Work: AlbumeFolderActivity.selectedPosition indexes the
 * app's folder, newest first, as the album lists it.
 */
public class ShowFolderImage extends Activity {

    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.show_folder_image);
        image = findViewById(R.id.show_folder_image);

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name));
        File[] files = folder.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        image.setImageBitmap(BitmapFactory.decodeFile(files[AlbumeFolderActivity.selectedPosition].getAbsolutePath()));
    }
}
