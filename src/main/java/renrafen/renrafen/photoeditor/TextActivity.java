/*
 * Screen where the user places movable text stickers over a preview bitmap, restyles the selected
 * sticker, and saves the composed canvas as a JPEG. onCreate runs initViews, which finds every
 * view and wires each toolbar icon and its surrounding layout to the same action. The size, style
 * and shadow panels open one at a time, and the styling controls act on the shared currentText
 * field, showing a toast when no sticker exists yet. Saving runs prepareForSave to capture the
 * canvas into TableApp.thumbnailBitmap, then saveImage writes that bitmap to storage and opens
 * ShareDoneActivity, after an interstitial ad when one has loaded.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.data.prefs.store.RemoteFlags;
import renrafen.renrafen.photoeditor.adapters.FontListAdapter;
import renrafen.renrafen.photoeditor.model.FontItem;
import renrafen.renrafen.photoeditor.sticker.StickerBase;
import renrafen.renrafen.photoeditor.sticker.StickerView;
import renrafen.renrafen.photoeditor.sticker.TextInputDialog;

public class TextActivity extends AppCompatActivity
{

	/**
	 * Taken out of edit mode whenever a text sticker becomes selected; each use is null-checked.
	 */
	private StickerBase stickerBase;
	/**
	 * The sticker that the font, size, shadow and color controls change. It stays null until
	 * addText runs for the first time.
	 */
	StickerView currentText;


	LinearLayout editTextLayout;
	ImageView saveButton, addTextButton, editTextSizeButton, editTextStyleButton, editTextShadowButton, editTextColorButton;

	RelativeLayout canvasLayout, addLayout, actionBar, styleLayout, innerStyleLayout, fontCloseLayout ,sizeLayout,innerSizeLayout, sizeCloseLayout, shadowLayout, innerShadowLayout, shadowCloseLayout,colorLayout;

	ImageView frameImageView,shadowCloseButton,fontCloseButton,sizeCloseButton;

	/**
	 * Set by saveImage to the name of the last saved JPEG; it is static, so it outlives this
	 * instance.
	 */
	public static String outputFileName;
	/**
	 * Set in initViews and handed to AdsHelper.requestConsent.
	 */
	public static Activity currentActivity;
	/**
	 * Starts as white, the same color addText gives new stickers. The picker writes the chosen
	 * color back here, so the next picker opens on the last choice.
	 */
	int selectedColor = Color.WHITE;

	Dialog saveDialog;
	Button yesButton;
    Button noButton;
	TextView headerText;
	TextView messageText;
	String saveTitle, saveMessage;
	String storageDirPath;
	String savedFilePath;
	InterstitialAd interstitialAd;
    AdRequest adRequest;
	Typeface fontTypeface;
	TextInputDialog textInputDialog;
	/**
	 * Rebuilt by loadFonts. Its indices match list positions, which the font list's click handler
	 * relies on.
	 */
	private ArrayList<FontItem> fontItems = new ArrayList<FontItem>();
	/**
	 * Stacking order of the added stickers, with the last entry on top; onBringToFront moves an
	 * entry to the end.
	 */
	private ArrayList<View> stickers = new ArrayList<View>();

	ListView fontListView;
	FontItem fontItem;
	SeekBar sizeSeekBar,shadowXSeekBar,shadowYSeekBar,shadowRadiusSeekBar;

	/**
	 * Asks the media scanner to index the saved file so gallery apps can list it; the completion
	 * callback does nothing.
	 */
	private void scanSavedFile(File file) {
		MediaScannerConnection.scanFile(this.getApplicationContext(),
				new String[]{file.toString()},
				null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
	}


	/**
	 * Turns off edit mode on stickerBase and on the previous sticker before selecting resText, so
	 * only one sticker shows edit state. resText must not be null.
	 */
	private void setCurrentText(StickerView resText) {
		if (stickerBase != null) {
			stickerBase.setInEdit(false);
		}

		if (currentText != null) {
			currentText.setInEdit(false);
		}

		currentText = resText;
		resText.setInEdit(true);
	}


	/**
	 * Returns early when REMOVE_ADS is set or AdsHelper refuses ads. Otherwise it loads an ad
	 * directly for users outside the EEA or when consent is already recorded. For example,
	 * EEA_USER true with ADS_CONSENT_SET false leads to a consent request and no ad load here.
	 */
	private void showAdsIfAllowed()
	{
		if (RemoteFlags.getInstance().getBoolean("REMOVE_ADS") || !AdsHelper.canShowAds(this))
			return;

		if (!RemoteFlags.getInstance().getBoolean("EEA_USER") || RemoteFlags.getInstance().getBoolean("ADS_CONSENT_SET"))
			loadInterstitialAd();
		else
		{
			AdsHelper.requestConsent(TextActivity.this, currentActivity);
		}
	}

	/**
	 * onBackPressed does not call super, so Back only opens the save dialog and the activity stays
	 * on screen.
	 */
	private void handleBackPress()
	{
		showSaveDialog();
	}

	/**
	 * Creates a fresh interstitial on each call, and onResume calls it every time the screen
	 * returns. When the remote flag is set, the request carries the "npa" extra with value "1" so
	 * that non-personalized ads are served. Any exception is printed and leaves interstitialAd as
	 * it was.
	 */
	private void loadInterstitialAd()
	{
		try
		{
			if (RemoteFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
			{
				Bundle bundle = new Bundle();
				bundle.putString("npa", "1");

				adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, bundle)
						.build();
			}
			else
			{
				adRequest = new AdRequest.Builder().build();
			}

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener()
			{
				public void onAdLoaded()
				{
				}
				public void onAdFailedToLoad(int errorCode)
				{
				}
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
					// Closing a shown ad is the path that leads on to the share screen after a
					// save.
					showShareDoneScreen();
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the share screen without finishing this activity, so Back returns here.
	 */
	private void showShareDoneScreen()
	{
		Intent i = new Intent(TextActivity.this, ShareDoneActivity.class);
		startActivity(i);
	}

	/**
	 * Opens a color wheel that starts on selectedColor. Both callers check that currentText is not
	 * null first, because Ok writes straight to it.
	 */
	private void showColorPicker()
	{
		final ColorPickerDialogBuilder cpdb = ColorPickerDialogBuilder.with(TextActivity.this);
        cpdb.setTitle("Select Color");
		cpdb.initialColor(selectedColor);
		cpdb.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
		cpdb.density(15);
		cpdb.setPositiveButton("Ok", new ColorPickerClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
			{
				currentText.setTextColor(selectedColor);
				// The callback parameter hides the field, so the field is reached through
				// TextActivity.this.
				TextActivity.this.selectedColor=selectedColor;
			}
		});
		cpdb.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		cpdb.build().show();
	}

	/**
	 * Must run before anything else touches the views, because it sets the content view and fills
	 * every view field. Within it, fontListView is found before loadFonts, which sets that list's
	 * adapter.
	 */
	private void initViews()
	{
		setContentView(R.layout.activity_textv_editor_page);

		currentActivity = TextActivity.this;
		// This typeface styles the save dialog's text.
		fontTypeface = Typeface.createFromAsset(getAssets(), TableApp.fontFileName);


		saveButton = findViewById(R.id.saveee);
		editTextLayout = findViewById(R.id.edittext_edit);


		addTextButton = findViewById(R.id.add_text);
		editTextSizeButton = findViewById(R.id.edit_textsize);
		editTextStyleButton = findViewById(R.id.edit_textstyle);
		editTextShadowButton = findViewById(R.id.edit_textshadow);
		editTextColorButton = findViewById(R.id.edit_textcolor);


		actionBar = findViewById(R.id.actionbar);
		actionBar.bringToFront();


		canvasLayout = findViewById(R.id.edittext_image_layout);

		frameImageView = findViewById(R.id.edittext_img_frame1);


		getWindowManager().getDefaultDisplay();


		saveButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showSaveDialog();
			}
		});


		addLayout = findViewById(R.id.edittext_rel_add);
		sizeLayout = findViewById(R.id.edittext_rel_size);
		styleLayout = findViewById(R.id.edittext_rel_style);
		shadowLayout = findViewById(R.id.edittext_rel_shadow);
		colorLayout = findViewById(R.id.edittext_rel_color);

		innerSizeLayout = findViewById(R.id.edittext_inner_rel_size);
		innerStyleLayout = findViewById(R.id.edittext_inner_rel_style);
	    innerShadowLayout = findViewById(R.id.edittext_inner_rel_shadow);
		// A preview bitmap set elsewhere in the app; when it is null, the frame keeps its layout
		// default.
		Bitmap bitmap = TableApp.previewBitmap;
		if (bitmap != null)
		{
			frameImageView.setImageBitmap(bitmap);
		}

		textInputDialog = new TextInputDialog(TextActivity.this);
		// The dialog hands back the sticker it was given in onEdit, which is why the cast to
		// StickerView holds.
		textInputDialog.setOnTextEnteredListener(new TextInputDialog.OnTextEnteredListener() {
			@Override
			public void onTextEntered(View view, String txt) {
				((StickerView) view).setText(txt);
			}
		});



		fontCloseLayout = findViewById(R.id.font_style_rel_close);
		fontCloseButton = findViewById(R.id.font_style_rel_closeeee);
		fontListView = findViewById(R.id.font_style_list);

		loadFonts();

		fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if(currentText!=null){
					// Builds the asset path from fontsDirectory plus the row's label. For example,
					// position 1 holds fontPrefix + "2" + ttfExtension, as loadFonts names it.
					String fontStyleString = TableApp.fontsDirectory + fontItems.get(i).name.trim();
					currentText.setTextTypeface(fontStyleString);
				}
				else{
					DateAndRateHelper.showToast(TextActivity.this,"Please add text first...");
				}

			}
		});

		fontCloseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				innerStyleLayout.setVisibility(View.GONE);
			}
		});

		fontCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				innerStyleLayout.setVisibility(View.GONE);
			}
		});


		sizeCloseLayout = findViewById(R.id.font_size_rel_close);
        sizeCloseButton = findViewById(R.id.font_size_rel_closeeee);
		sizeSeekBar = findViewById(R.id.font_size_seek_size);
		// Starting position only; it is not applied to any sticker until the bar moves.
		sizeSeekBar.setProgress(60);

		sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				// Values under 20 are ignored, so the slider never sets a smaller size. For
				// example, dragging down to 10 leaves the last size of 20 or more in place.
				if(i>=20){
					if(currentText!=null){
						currentText.setFontSize(i);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
             // The toast fires when a drag ends, not on each step.
             if(currentText==null){
				 DateAndRateHelper.showToast(TextActivity.this,"Please add text first...");
			 }
			}
		});

		sizeCloseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				innerSizeLayout.setVisibility(View.GONE);
			}
		});

		sizeCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				innerSizeLayout.setVisibility(View.GONE);
			}
		});


		shadowCloseLayout = findViewById(R.id.font_shadow_rel_close);
		shadowCloseButton = findViewById(R.id.font_shadow_rel_closeeee);

		shadowRadiusSeekBar = findViewById(R.id.font_shadow_seekRadius);
		shadowXSeekBar = findViewById(R.id.font_shadow_seekX);
		shadowYSeekBar = findViewById(R.id.font_shadow_seekY);

		// Like the size bar, these starting values reach a sticker only when a bar moves; addText
		// does not apply them to new stickers.
		shadowRadiusSeekBar.setProgress(1);
		shadowXSeekBar.setProgress(1);
		shadowYSeekBar.setProgress(1);


		shadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(currentText!=null){
					currentText.setShadowRadius(i);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(currentText==null){
					DateAndRateHelper.showToast(TextActivity.this,"Please add text first...");
				}
			}
		});



		shadowXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(currentText!=null){
					currentText.setShadowX(i);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(currentText==null){
					DateAndRateHelper.showToast(TextActivity.this,"Please add text first...");
				}
			}
		});

		shadowYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(currentText!=null){
					currentText.setShadowY(i);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(currentText==null){
					DateAndRateHelper.showToast(TextActivity.this,"Please add text first...");
				}
			}
		});

		shadowCloseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				innerShadowLayout.setVisibility(View.GONE);
			}
		});

		shadowCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				innerShadowLayout.setVisibility(View.GONE);
			}
		});
       // The layout and its icon get the same handler here, and the same pairing repeats for size,
       // style, shadow and color below.
       addLayout.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View view) {
			   addText();
		   }
	   });
		addTextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				addText();
			}
		});
		sizeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleSizePanel();
			}
		});

		editTextSizeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleSizePanel();
			}
		});

		styleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleStylePanel();
			}
		});

		editTextStyleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleStylePanel();
			}
		});
		shadowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleShadowPanel();
			}
		});
		editTextShadowButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleShadowPanel();
			}
		});
		// Unlike size and shadow, color needs a selected sticker before the picker opens at all.
		colorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(currentText!=null){
					showColorPicker();
				}
				else{
					DateAndRateHelper.showToast(TextActivity.this,"Please First click Edit Button ");
				}

			}
		});
		editTextColorButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(currentText!=null){
					showColorPicker();
				}
				else{
					DateAndRateHelper.showToast(TextActivity.this,"Please First click Edit Button ");
				}

			}
		});

	}


	/**
	 * Builds a new dialog on every call and replaces the field. Yes saves and then dismisses; No
	 * only dismisses.
	 */
	public void showSaveDialog()
	{

		saveDialog = new Dialog(this, R.style.TransparentBackground);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setContentView(R.layout.activity_text_co_clear);

		yesButton = saveDialog.findViewById(R.id.dialog_clear_btn_yes);
        noButton = saveDialog.findViewById(R.id.dialog_clear_btn_no);

		headerText = saveDialog.findViewById(R.id.dialog_clear_txt_header);
		messageText = saveDialog.findViewById(R.id.dialog_clear_txt_message);

		yesButton.setTypeface(fontTypeface);
		noButton.setTypeface(fontTypeface);
		headerText.setTypeface(fontTypeface);
		messageText.setTypeface(fontTypeface);


		saveTitle = "Save";
		saveMessage = "Would you like to save your work?";

		headerText.setText("Save");
		messageText.setText(saveMessage);

		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The order matters: saveImage writes TableApp.thumbnailBitmap, which
				// prepareForSave has just captured.
				prepareForSave();
				saveImage();
				saveDialog.dismiss();
			}
		});



		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				saveDialog.dismiss();
			}
		});
		saveDialog.show();
	}

     /**
      * Fills the list with fonts numbered 1 to TableApp.fontCount. Each asset path is
      * directory + prefix + number + extension. Item 1 is labelled "Default", and the others use
      * their file name.
      */
     protected void loadFonts(){
		 // Cleared first so that a repeated call does not duplicate rows.
		 fontItems.clear();

		 // For example, fontCount 3 gives three rows: "Default", fontPrefix + "2" + ttfExtension,
		 // and fontPrefix + "3" + ttfExtension. A count of 0 gives an empty list.
		 for (int fontNumber = 1; fontNumber <= TableApp.fontCount; fontNumber++) {
			 fontItem = new FontItem();

			 if (fontNumber == 1) {
				 String fontStyleString = TableApp.fontsDirectory.trim()
						 + TableApp.fontPrefix.trim() + fontNumber
						 + TableApp.ttfExtension.trim();

				 Typeface fontTypeface = Typeface
						 .createFromAsset(getAssets(), fontStyleString);

				 fontItem.typeface = fontTypeface;
				 fontItem.name = "Default";
			 } else {
				 String fontStyleName = TableApp.fontPrefix.trim() + fontNumber
						 + TableApp.ttfExtension.trim();
				 String fontStyleString = TableApp.fontsDirectory.trim()
						 + TableApp.fontPrefix.trim() + fontNumber
						 + TableApp.ttfExtension.trim();
				 Typeface fontTypeface = Typeface
						 .createFromAsset(getAssets(), fontStyleString);
				 fontItem.typeface = fontTypeface;
				 fontItem.name = fontStyleName;

			 }
			 fontItems.add(fontItem);
		 }

		 FontListAdapter fontListAdapter = new FontListAdapter(TextActivity.this, R.layout.row_item,
				 fontItems);

		 fontListView.setAdapter(fontListAdapter);

		 // With item focus off, row taps reach the list's item click listener rather than the
		 // row's child views.
		 fontListView.setItemsCanFocus(false);

	 }


	/**
	 * Clears the selected sticker's edit state and hides both bars, then captures canvasLayout.
	 * The captured bitmap is the view's own drawing cache.
	 */
	protected void prepareForSave()
	{
		if (currentText != null) {
			currentText.setInEdit(false);
		}
		actionBar.setVisibility(View.GONE);
	    editTextLayout.setVisibility(View.GONE);

		if (canvasLayout != null)
		{
			// The cache is disabled and then rebuilt, so the capture reflects the views as they
			// are now rather than an older cached frame.
			canvasLayout.buildDrawingCache(false);
			canvasLayout.setDrawingCacheEnabled(false);

			canvasLayout.setDrawingCacheEnabled(true);
			canvasLayout.buildDrawingCache(true);

			TableApp.thumbnailBitmap = canvasLayout.getDrawingCache();
		}
	}

	/**
	 * When an ad has loaded, the share screen opens from its close callback; otherwise it opens at
	 * once.
	 */
	protected void showAdThenShare()
	{
		if (interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			showShareDoneScreen();
		}
	}

	/**
	 * The file name is photoFolderName, an underscore, the current time and jpgExtension, for
	 * example name_TIME plus the extension. It goes in a folder named after app_name at the
	 * external storage root. Any exception, including a null thumbnail bitmap, shows the not-saved
	 * toast and skips the share step.
	 */
	protected void saveImage()
	{
		try
		{
			Bitmap finalBitmap = TableApp.thumbnailBitmap;

			String timeStamp = DateAndRateHelper.formatCurrentTime();

			outputFileName =  TableApp.photoFolderName.trim() + "_" +  timeStamp + TableApp.jpgExtension.trim();

			storageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
			File myDir = new File(storageDirPath);
			if (!myDir.exists())
			{
				myDir.mkdirs();
			}
			File file = new File(myDir, outputFileName);
			savedFilePath = file.toString();
			// Stored with trimming in TableApp.outputPath so that other code can read it.
			TableApp.outputPath = savedFilePath.trim();


			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the maximum JPEG quality. Any failure, including a missing thumbnail
			// bitmap, gives the not-saved toast and no share screen.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			out.flush();
			out.close();

			DateAndRateHelper.showToast(TextActivity.this, "Image Saved successfully to SD Card...");

			// The media scan runs in the background, so the share screen can open before indexing
			// finishes.
			showAdThenShare();
			scanSavedFile(file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DateAndRateHelper.showToast(TextActivity.this, "Image could not be saved to SD Card...");
		}

	}


    /**
     * Hides the other two panels first so that only one panel is open at a time, then flips this
     * one. bringToFront draws an opened panel above the canvas.
     */
    protected void toggleShadowPanel(){
		innerStyleLayout.setVisibility(View.GONE);
		innerSizeLayout.setVisibility(View.GONE);
		if (innerShadowLayout .getVisibility() == View.VISIBLE) {
			innerShadowLayout.setVisibility(View.GONE);
		} else {
			innerShadowLayout.setVisibility(View.VISIBLE);
			innerShadowLayout.bringToFront();
		}
	}

	/**
	 * Same toggle pattern as the shadow panel, for the size panel.
	 */
	protected void toggleSizePanel(){
		innerShadowLayout.setVisibility(View.GONE);
		innerStyleLayout.setVisibility(View.GONE);
		if (innerSizeLayout .getVisibility() == View.VISIBLE) {
			innerSizeLayout.setVisibility(View.GONE);
		} else {
			innerSizeLayout.setVisibility(View.VISIBLE);
			innerSizeLayout.bringToFront();
		}
	}



	/**
	 * Same toggle pattern as the shadow panel, for the style panel.
	 */
	protected void toggleStylePanel(){
		innerShadowLayout.setVisibility(View.GONE);
		innerSizeLayout.setVisibility(View.GONE);
		if (innerStyleLayout .getVisibility() == View.VISIBLE) {
			innerStyleLayout.setVisibility(View.GONE);
		} else {
			innerStyleLayout.setVisibility(View.VISIBLE);
			innerStyleLayout.bringToFront();
		}
	}


	/**
	 * Adds a white sticker that fills the canvas, appends it to the top of the stacking list and
	 * makes it the selected sticker. Exceptions are printed and no sticker is added.
	 */
	protected void addText() {

		try {
			final StickerView sticker = new StickerView(TextActivity.this,Color.WHITE, 0L);
			sticker.setImageResource(R.drawable.efaerf);
			sticker.setOperationListener(new StickerView.OperationListener() {
				@Override
				public void onDelete() {
					// Removes the sticker from both the list and the canvas.
					stickers.remove(sticker);
					canvasLayout.removeView(sticker);
				}

				@Override
				public void onSelect(StickerView stickerView) {
					if (stickerBase != null) {
						stickerBase.setInEdit(false);
					}
					// Moves edit mode from the previous sticker to the tapped one, the same steps
					// as setCurrentText.
					currentText.setInEdit(false);
					currentText = stickerView;
					currentText.setInEdit(true);
				}

				@Override
				public void onEdit(StickerView stickerView) {
					// Attaches the sticker to the dialog so the entered text is written back to
					// it.
					textInputDialog.setSticker(stickerView);
					textInputDialog.show();
				}

				@Override
				public void onBringToFront(StickerView stickerView) {

					// A sticker already at the end returns early. Otherwise it is moved to the
					// end: for example, [a, b, c] with b becomes [a, c, b]. Only the list changes
					// here.
					final int currentIndex = stickers.indexOf(stickerView);
                    if (currentIndex == stickers.size() - 1) {
						return;
					}
                    StickerView sticker1 = (StickerView) stickers.remove(currentIndex);
                    stickers.add(stickers.size(), sticker1);
				}


			});
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		 	canvasLayout.addView(sticker, params);
			stickers.add(sticker);
			setCurrentText(sticker);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onBackPressed()
	{
		handleBackPress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Runs the ad check on every resume, including the return from the share screen.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		showAdsIfAllowed();
	}
}
