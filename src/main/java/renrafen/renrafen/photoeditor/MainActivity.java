/*
 * Launcher screen. Start sends a GET_CONTENT chooser for any openable image. When the pick comes
 * back, the image is decoded and shrunk toward screen width into the shared TableApp.savedBitmap,
 * and only then does the frame picker open, so that screen finds the photo already waiting. My
 * Work and Privacy Policy simply start their screens.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.InputStream;

/**
 * The launcher: Start picks a photo and opens the frames, My Work opens the album, Privacy Policy
 * its page.
 */
public class MainActivity extends Activity {

    Button startButton;
    Button myWorkButton;
    Button privacyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_main);
        startButton = findViewById(R.id.main_btn_start);
        myWorkButton = findViewById(R.id.main_btn_mywork);
        privacyButton = findViewById(R.id.main_btn_privacy);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        myWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AlbumeFolderActivity.class));
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicy.class));
            }
        });
    }

    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction("android.intent.action.GET_CONTENT");
        pickIntent.addCategory("android.intent.category.OPENABLE");
        // Request code 105 ties the answer in onActivityResult back to this pick.
        startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.label_select_picture)), 105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick stays on this screen.
        if (requestCode != 105 || resultCode != RESULT_OK) return;
        // The photo reaches the next screen through this shared static field; the intent carries
        // only the target class.
        TableApp.savedBitmap = loadScreenBitmap(data.getData());
        // The null is stored before the check, so a failed read also clears any earlier photo.
        if (TableApp.savedBitmap == null) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(MainActivity.this, SelectFrActivity.class));
    }

    // Decodes the picked image subsampled to about the screen width; null when it cannot be read.
    private Bitmap loadScreenBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);
            // A content stream cannot be rewound, so the size pass and the pixel pass each open
            // their own stream.
            boundsStream.close();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Integer division gives the shrink factor. A 4000x3000 image on a 1080 px wide screen
            // gives 4000/1080 = 3, which the decoder rounds down to the power of two 2. An image
            // smaller than the screen gives 0, which decodes at full size.
            options.inSampleSize = Math.max(options.outWidth, options.outHeight) / screenWidth;
            options.inJustDecodeBounds = false;
            InputStream decodeStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
            decodeStream.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
