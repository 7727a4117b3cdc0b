/*
 * Full-screen viewer that decodes one saved picture at full size on the main thread. It reads the
 * file array and position that AlbumeFolderActivity left in its static fields, so it must only be
 * started after that screen has filled them.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the saved picture tapped in My Work: AlbumeFolderActivity.selectedPosition indexes the
 * album's files, newest first, as its grid lists them.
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

        image.setImageBitmap(BitmapFactory.decodeFile(AlbumeFolderActivity.files[AlbumeFolderActivity.selectedPosition].getAbsolutePath()));
    }
}
