/*
 * Builds a photo composition on a full-screen stack of three views. The stack is the photo view, a
 * frame overlay and an enclosing layout, and the app can save that layout as a JPEG. initViews
 * sizes the views and places TableApp.savedBitmap. The add-photo button asks for storage
 * permission, then opens the picker, then uCrop. The crop result is scaled and added through
 * handleCropResult. The frames dialog stores the chosen frame in TableApp, and updateFrameSize
 * derives cell sizes from it. Saving snapshots the layout into TableApp.previewBitmap with
 * captureLayout, shows a loaded interstitial or saves at once, and the ad's close also triggers
 * saveImage. Most state is shared through static fields here and in TableApp.
 */
package renrafen.renrafen.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.data.prefs.store.RemoteFlags;
import renrafen.renrafen.photoeditor.adapter.FrameAdapter;

public class EditorActivity extends Activity {
    /**
     * 2 is the only value ever assigned. handleCropResult adds the cropped photo only in this
     * mode.
     */
    public static int editMode = 2;
    /**
     * Set in initViews and handed to AdsHelper.requestConsent.
     */
    public static Activity currentActivity;

    //View
    public static PhotoSorterView mainPhotoView;
    /**
     * Width of the default display. loadScaledBitmap uses it both as the sample-size divisor and
     * as the side of the target square.
     */
    private int displayWidth;
    Display display;
    Typeface typeface;
    /**
     * The enclosing layout whose drawing cache becomes the saved and preview image. initViews
     * sizes it to the full display.
     */
    RelativeLayout lastLayer;
    ImageView frameImage;
    public static ImageView addPhotoButton;
    RelativeLayout framesLayout;
    ImageView framesButton;
    RelativeLayout textLayout;
    ImageView textButton;
    RelativeLayout saveLayout;
    ImageView saveButton;
    /**
     * Written only by updateFrameSize and passed to every addPhoto call. They stay 0.0f until an
     * index with a case is seen.
     */
    public static float cellWidth=0.0f,cellHeight=0.0f;
    public static String saveFileName;
    String saveTitle,saveMessage;

    /**
     * Stays null unless loadInterstitialAd ran, so the save path checks for null before asking
     * whether it is loaded.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    File cropFolder;
    String saveDirectory,savedFilePath;
    Dialog frameDialog;
    Button cancelFrameButton;
    int frameIndex,screenWidth,screenHeight;
    TextView framesHeader;
    GridView framesGrid;
    FrameAdapter frameAdapter;

    Dialog clearDialog;
    Button yesButton,noButton;
    TextView dialogHeader,dialogMessage;


    // Decodes the image subsampled and scales it to fit a square of the display width
    private Bitmap loadScaledBitmap(String path) {
        Bitmap scaledBitmap = null;
        try {
            InputStream boundsStream = new FileInputStream(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels, so very
            // large files can be measured cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            int bitmapWidth = options.outWidth;
            int bitmapHeight = options.outHeight;
            InputStream decodeStream = new FileInputStream(path);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Integer division gives the subsample factor. For example, 4000x3000 with
            // displayWidth 1080 gives max(3, 2) = 3. An image smaller than the display gives 0,
            // which the decoder treats as no subsampling.
            options2.inSampleSize = Math.max(bitmapWidth / displayWidth, bitmapHeight / displayWidth);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(decodeStream, null, options2);
            decodeStream.close();
            Matrix matrix = new Matrix();
            // CENTER uses one uniform scale that fits the whole bitmap inside a displayWidth
            // square. values[0] and values[4] are the X and Y scale entries and hold that same
            // factor. For example, 1333x1000 scales by about 0.81 to 1080x810.
            matrix.setRectToRect(new RectF(0.0f, 0.0f, decodedBitmap.getWidth(), decodedBitmap.getHeight()), new RectF(0.0f, 0.0f, displayWidth, displayWidth), Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            matrix.getValues(values);
            scaledBitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (decodedBitmap.getWidth() * values[0]), (int) (values[4] * decodedBitmap.getHeight()), true);
        } catch (Exception e) {
        }
        // Null when anything above throws. That includes a missing file and a decode that returned
        // null, where getWidth then throws and the catch swallows it.
        return scaledBitmap;
    }

    /**
     * Shows uCrop's own error message as a long toast, or a generic short toast when the result
     * intent carries no error.
     */
    private void handleCropError(Intent result) {
        Throwable cropError = UCrop.getError(result);
        Toast toast;
        if (cropError != null) {
            Log.e("Tag", "handleCropError: ", cropError);
            toast = Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void startCrop(Uri uri) {
        // Made here too: at the editor's start the storage permission may not be granted yet.
        createCropFolder();
        // The crop always writes to the same file name, so each crop replaces the last. The result
        // comes back to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(new File(cropFolder, "SampleCropImage.jpg"))).start(this);
    }
    /**
     * Registers the saved JPEG with the media scanner so gallery apps can list it. The completion
     * callback does nothing.
     */
    private void scanMedia(File imageFile) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }



    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // getPath works as a file path here because startCrop gave uCrop a file Uri as the
            // output.
            Bitmap selectedImageBitmap = loadScaledBitmap(resultUri.getPath());
            if (editMode == 2) {
                // overlayBitmap is set before addPhoto, and backgroundBitmap then points to the
                // same bitmap object.
                TableApp.overlayBitmap = selectedImageBitmap;
                mainPhotoView.addPhoto(selectedImageBitmap, screenWidth, screenHeight, cellWidth, cellHeight);
                TableApp.backgroundBitmap = TableApp.overlayBitmap;
            }

            // Recomputes cell sizes from the current TableApp.frameIndex. The addPhoto call above
            // used the sizes from the previous computation.
            updateFrameSize();
            return;
        }
        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed crop comes back with UCrop.RESULT_ERROR; other cancelled or failed results
        // are ignored for every request code.
        if (resultCode == UCrop.RESULT_ERROR) handleCropError(data);
        if (resultCode != RESULT_OK) return;

        // 105 is the request code openImagePicker starts the chooser with. A finished crop arrives
        // as UCrop.REQUEST_CROP.
        switch (requestCode) {
            case 105:
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCrop(selectedUri);
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            case UCrop.REQUEST_CROP:
                handleCropResult(data);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and closeEditor then calls finish as well.
        super.onBackPressed();
        closeEditor();
    }

    /**
     * No ad is loaded when REMOVE_ADS is set or AdsHelper.canShowAds refuses. EEA users without a
     * stored consent get the consent request instead. In every such case interstitialAd stays null
     * and saving runs without an ad.
     */
    private void loadAdsIfAllowed() {

        if(!RemoteFlags.getInstance().getBoolean("REMOVE_ADS")) {
            if (AdsHelper.canShowAds(this)) {

                if (RemoteFlags.getInstance().getBoolean("EEA_USER") && !RemoteFlags.getInstance().getBoolean("ADS_CONSENT_SET"))
                    AdsHelper.requestConsent(this, currentActivity);
                else {
                    loadInterstitialAd();
                }
            }
        }

    }

    private void closeEditor() {
        finish();
    }

    private void loadInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" = "1" network extra asks AdMob for non-personalized ads.
            if (RemoteFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                extras.putString("npa", "1");
                this.adRequest = (new AdRequest.Builder()).addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                this.adRequest = (new AdRequest.Builder()).build();
            }
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
            this.interstitialAd.loadAd(this.adRequest);
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                // This is the second half of the save path. The yes button in showSaveDialog
                // captured the layout and showed this ad, and closing it writes the file.
                public void onAdClosed() {
                    super.onAdClosed();
                    saveImage();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Photo cell size for the selected frame layout
    private void updateFrameSize() {
        // TableApp.frameIndex is the frames grid position chosen in showFramesDialog. Indices without
        // a case leave the previous cell size, which starts at 0.0f. Example for 1080x1920 with
        // index 2: cellWidth 360, cellHeight about 505.3.
        frameIndex = TableApp.frameIndex;
        // Case 11 comes last, but switch order does not matter. For example, index 8 on 1080x1920
        // gives about 568.4 x 1280.
        switch (frameIndex) {
            case 0:
                cellWidth = screenWidth / 3.0f;
                cellHeight = screenHeight / 3.0f;
                break;
            case 1:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.0f;
                break;
            case 2:
                cellWidth = screenWidth / 3.0f;
                cellHeight = screenHeight / 3.8f;
                break;
            case 3:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.0f;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 8:
                cellWidth = screenWidth / 1.9f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 9:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 10:
                cellWidth = screenWidth / 2.5f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 12:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 13:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 14:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.0f;
                break;
            case 15:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.0f;
                break;
            case 16:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.0f;
                break;
            case 17:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.5f;
                break;
            case 18:
                cellWidth = screenWidth / 1.5f;
                cellHeight = screenHeight / 1.5f;
                break;
            case 19:
                cellWidth = screenWidth / 2.0f;
                cellHeight = screenHeight / 2.0f;
                break;
            case 11:
                cellWidth = screenWidth / 1.8f;
                cellHeight = screenHeight / 3.5f;
                break;
        }
        // Re-applies the stored frame, so a frame chosen earlier shows again when the editor
        // starts.
        if (TableApp.frameBitmap != null) {
            frameImage.setImageBitmap(TableApp.frameBitmap);
        }
    }

    private void openShareScreen() {
        // Captures again after the save, then makes the thumbnail the same bitmap as the preview
        // before ShareDoneActivity starts.
        captureLayout();
        TableApp.thumbnailBitmap=TableApp.previewBitmap;
        startActivity(new Intent(EditorActivity.this,ShareDoneActivity.class));
    }
    private void createCropFolder() {
        // The folder sits under external storage, inside a folder named after the app. The result
        // of mkdirs is not checked.
        cropFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Crop Folder");
        if (!cropFolder.exists()) {
            cropFolder.mkdirs();
        }
    }

    private void openImagePicker() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction("android.intent.action.GET_CONTENT");
        // OPENABLE limits the choice to content that can be opened as a stream, which uCrop needs
        // to read the picked image.
        pickIntent.addCategory("android.intent.category.OPENABLE");

        startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.label_select_picture)), 105);
    }

    /**
     * On Android M and later this always asks, without checking the current state. The answer
     * arrives in onRequestPermissionsResult with 786. Older versions grant storage at install, so
     * the picker opens directly.
     */
    private void requestStoragePermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
            return;
        }
        openImagePicker();
    }
    private void initViews() {
        setContentView(R.layout.activity_editor_page);
        display = getWindowManager().getDefaultDisplay();
        // The same width also sizes the three stacked views below, so the scaled photo square
        // matches the layout width.
        displayWidth = display.getWidth();
        currentActivity = this;
        typeface = Typeface.createFromAsset(getAssets(), TableApp.fontFileName);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        lastLayer = findViewById(R.id.editor_img_last);
        mainPhotoView = findViewById(R.id.editor_img_main);
        frameImage = findViewById(R.id.editor_img_frame);
        Display display = getWindowManager().getDefaultDisplay();
        // All three stacked views are sized to the full display before the first layout pass, so
        // the captured lastLayer matches the screen.
        ViewGroup.LayoutParams layoutParams = lastLayer.getLayoutParams();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        ViewGroup.LayoutParams mainViewParams = mainPhotoView.getLayoutParams();
        mainViewParams.width = display.getWidth();
        mainViewParams.height = display.getHeight();
        ViewGroup.LayoutParams frameParams = frameImage.getLayoutParams();
        frameParams.width = display.getWidth();
        frameParams.height = display.getHeight();
        addPhotoButton = findViewById(R.id.editor_img_add_2);
        framesLayout = findViewById(R.id.editor_rel_frames_layout);
        framesButton = findViewById(R.id.editor_rel_frames);
        textLayout = findViewById(R.id.editor_rel_text_layout);
        textButton = findViewById(R.id.editor_rel_text);
        saveLayout = findViewById(R.id.editor_rel_save_layout);
        saveButton = findViewById(R.id.editor_rel_save);

        // The save folder is created up front, and saveImage creates it again if it is missing.
        String saveDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
        File folder = new File(saveDirectoryPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        createCropFolder();
        // This must follow the screen-size reads and come before addPhoto, so the first photo gets
        // cell sizes for the frame already stored in TableApp.
        updateFrameSize();
        // The starting photo is whatever TableApp.savedBitmap holds when the editor opens.
        TableApp.overlayBitmap = TableApp.savedBitmap;
        mainPhotoView.addPhoto(TableApp.overlayBitmap,screenWidth, screenHeight, cellWidth, cellHeight);
        TableApp.backgroundBitmap = TableApp.overlayBitmap;

        // Each action has two targets, its layout and its icon, and both call the same method.
        framesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFramesDialog();
            }
        });

        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFramesDialog();
            }
        });

        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTextEditor();
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTextEditor();
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the mode so the coming crop result is added to the photo view.
                editMode = 2;
                requestStoragePermission();
            }
        });
        loadAdsIfAllowed();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On denial nothing opens and no message is shown.
        if (requestCode == 786 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        }
    }


    protected void openTextEditor() {
        // Snapshots the composition into TableApp before TextActivity starts.
        captureLayout();
        startActivity(new Intent(EditorActivity.this,TextActivity.class));
    }
    /**
     * Builds a new dialog on every call. It reuses the clear-dialog layout and replaces its header
     * and message text.
     */
    public void showSaveDialog() {
        clearDialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearDialog.setContentView(R.layout.activity_text_co_clear);

        yesButton = clearDialog.findViewById(R.id.dialog_clear_btn_yes);
        noButton = clearDialog.findViewById(R.id.dialog_clear_btn_no);
        dialogHeader = clearDialog.findViewById(R.id.dialog_clear_txt_header);
        dialogMessage = clearDialog.findViewById(R.id.dialog_clear_txt_message);

        yesButton.setTypeface(typeface);
        noButton.setTypeface(typeface);
        dialogHeader.setTypeface(typeface);
        dialogMessage.setTypeface(typeface);

        saveTitle="Save";
        saveMessage="Would you like to save your work?";

        dialogHeader.setText(saveTitle);
        dialogMessage.setText(saveMessage);

        yesButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Captures before any ad covers the screen, so the snapshot shows the editor. With
                // a loaded ad, writing waits for onAdClosed; otherwise it happens here.
                captureLayout();
                if(interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else {
                    saveImage();
                }
                clearDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                clearDialog.dismiss();
            }
        });

        clearDialog.show();

    }
    @SuppressLint("SetTextI18n")
    public void showFramesDialog() {
        frameDialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        frameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        frameDialog.setContentView(R.layout.select_frame);

        framesGrid = frameDialog.findViewById(R.id.dialog_frames_grid);
        cancelFrameButton = frameDialog.findViewById(R.id.dialog_frames_btn_cancel);
        framesHeader = frameDialog.findViewById(R.id.dialog_frames_txt_header);

        cancelFrameButton.setTypeface(typeface);
        framesHeader.setTypeface(typeface);

        framesHeader.setText("Frames");


        // With an empty frame list the grid gets no adapter and shows nothing to pick.
        if (TableApp.frameItems.size() > 0) {
            frameAdapter = new FrameAdapter(EditorActivity.this,
                    TableApp.frameItems);
            framesGrid.setAdapter(frameAdapter);
        }

        framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The index is stored even when the drawable below is not found, so cell sizes
                // still follow the new position.
                TableApp.frameIndex = position;
                // Frame drawables are named by 1-based position: position 0 looks up
                // framePrefix + "1".
                String mDrawableName = TableApp.framePrefix + (position + 1);
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
                TableApp.frameBitmap = BitmapFactory.decodeResource(getResources(), resID);
                // A null decode leaves frameImage showing the previous frame.
                if (TableApp.frameBitmap != null) {
                    frameImage.setImageBitmap(TableApp.frameBitmap);
                }
                updateFrameSize();
                frameDialog.dismiss();
            }
        });

        cancelFrameButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                frameDialog.dismiss();
            }
        });

        frameDialog.show();

    }
    protected void captureLayout() {
        // With no layout, nothing is captured and previewBitmap keeps its last value.
        if(lastLayer != null){
            lastLayer.buildDrawingCache(false);
            // Switching the cache off and on drops the old cache, so getDrawingCache returns the
            // current content. Both TableApp fields receive the same bitmap object.
            lastLayer.setDrawingCacheEnabled(false);
            lastLayer.setDrawingCacheEnabled(true);
            lastLayer.buildDrawingCache(true);
            TableApp.previewBitmap = lastLayer.getDrawingCache();
            TableApp.thumbnailBitmap = lastLayer.getDrawingCache();

        }
    }

    /**
     * Requires captureLayout to have run. With a null previewBitmap, the compress throws, the
     * exception is caught, the not-saved toast shows and nothing is shared.
     */
    protected void saveImage() {
        try {
            Bitmap savedBitmap = TableApp.previewBitmap;
            String time = DateAndRateHelper.formatCurrentTime();
            // The name joins the trimmed folder name, an underscore, the formatted current time
            // and the trimmed extension. Saves at different times therefore get different names.
            saveFileName = TableApp.photoFolderName.trim() + "_" + time + TableApp.jpgExtension.trim();
            saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + getResources().getString(R.string.app_name);
            File saveFolder = new File(saveDirectory);
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }
            File saveFile = new File(saveFolder, saveFileName);
            savedFilePath = saveFile.toString();
            // The file path is kept in TableApp for other screens to read.
            TableApp.outputPath = savedFilePath.trim();
            // FileOutputStream replaces any existing file with the same name.
            OutputStream out = new FileOutputStream(saveFile);
            // JPEG at quality 100, the least compression.
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            DateAndRateHelper.showToast(EditorActivity.this,"Image Saved successfully to SD Card...");
            // The share screen opens before the media scan is requested.
            openShareScreen();
            scanMedia(saveFile);
        } catch (Exception e) {
            e.printStackTrace();
            DateAndRateHelper.showToast(EditorActivity.this, "Image could not be saved to SD Card...");
        }
    }

}
