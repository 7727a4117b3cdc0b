package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import renrafen.renrafen.photoeditor.adapter.FrameAdapter;
import renrafen.renrafen.photoeditor.model.FrameItem;

import java.util.ArrayList;

import app.data.prefs.store.RemoteFlags;

/**
 * Activity loads all the placeholder frames from drawables
 */
public class SelectFrActivity extends Activity {

    //frameItem to store items (frames)
    FrameItem frameItem;

    // gridview to show all frames
    GridView gridView;

    //arraylist of frame items (all frames)
    ArrayList<FrameItem> frameItems = new ArrayList<FrameItem>();

    //adapter to fill frames
    FrameAdapter adapter = null;

    //typeface to get custom font from assets
    Typeface typeface;

    AdView adView;
    AdRequest adRequest;

    RelativeLayout adLayout;

    /**
     * Static so ShareDoneActivity can finish this screen when it returns home or opens the album.
     */
    public static Activity currentActivity;

    InterstitialAd interstitialAd;
    AdRequest interstitialRequest;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews already sets up ads, so onResume sets them up again on every return to this
        // screen.
        setupAds();
    }

    private void setupAds() {
        // Ads are skipped when the REMOVE_ADS flag is set or AdsHelper disallows them, and the ad
        // area is then hidden. EEA users without stored consent get the consent request before any
        // load.
        if (!RemoteFlags.getInstance().getBoolean("REMOVE_ADS") && AdsHelper.canShowAds(this)) {

            if (RemoteFlags.getInstance().getBoolean("EEA_USER") && !RemoteFlags.getInstance().getBoolean("ADS_CONSENT_SET")) {
                AdsHelper.requestConsent(this, currentActivity);
            } else {
                loadAds();
            }

        } else {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Load admob ads
     */
    private void loadAds() {
        try {
            Bundle extras = new Bundle();
            // "npa" = "1" is the AdMob extra for non-personalized ads. It is attached only when
            // that flag is set.
            extras.putString("npa", "1");

            if(RemoteFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {

                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitialRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
                interstitialRequest = new AdRequest.Builder().build();
            }

            adView = findViewById(R.id.banner_ad);
            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);

            interstitialAd.loadAd(interstitialRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                /**
                 * Called when the interstitial ad is closed.
                 */
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial is what opens the editor after an ad was shown.
                    openEditor();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initializing all the views
     */
    private void initViews() {

        setContentView(R.layout.page_frame);
        currentActivity = this;

        //get typeface
        typeface = Typeface.createFromAsset(getAssets(), TableApp.fontFileName);

        TextView textView = findViewById(R.id.fhgdbn);

        textView.setTypeface(typeface);

        setupAds();

        //initiated gridview
        gridView = findViewById(R.id.frames_grid);

        //initiated arraylist with all the frames
        loadFrames();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                //store selected position in frameIndex
                TableApp.frameIndex = position;

                //get placeholder frame from stored drawables using name by concatinating position
                String mDrawableName = TableApp.framePrefix + (position + 1);

                //find resource id of selected placeholder
                int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());

                TableApp.frameBitmap = BitmapFactory.decodeResource(getResources(), resID);


                showInterstitialThenEditor();

            }
        });
    }

    /**
     * GO to the next activity ie Edior Activtiy
     */
    protected void openEditor() {
        //call next activity
        Intent intent = new Intent(SelectFrActivity.this, EditorActivity.class);
        //start it
        startActivity(intent);
    }

    /**
     * Loading all frames in arraylist
     */
    protected void loadFrames() {

        frameItems.clear();

        // Loads frames numbered 1 through TableApp.frameCount inclusive and shares the list
        // through TableApp.frameItems.
        for (int i = 1; i <= TableApp.frameCount; i++) {
            frameItem = new FrameItem();

        /*Get place holder frames from drawables and cover it in bitmmap and store it inside frame item
        */

            String mDrawableName = TableApp.framePrefix + i;
            int resID = getResources().getIdentifier(mDrawableName, "drawable", getPackageName());
            frameItem.bitmap = BitmapFactory.decodeResource(getResources(), resID);


            //add frame item into arraylist
            frameItems.add(frameItem);
        }

        TableApp.frameItems = frameItems;

        // adapter to fill gridview with frames
        adapter = new FrameAdapter(SelectFrActivity.this, frameItems);
        //fill gridview with adapter
        gridView.setAdapter(adapter);
    }

    /**
     * The editor opens once either way: from onAdClosed when a loaded ad is shown, or directly
     * when there is no loaded ad.
     */
    protected void showInterstitialThenEditor() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                openEditor();
            }
        } else {
            openEditor();
        }
    }


}
