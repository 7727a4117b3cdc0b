/*
 * Shows the thumbnail of the saved image with share, open-folder and home buttons, plus ads. On
 * creation, initViews wires the buttons and calls setupAds. When ads are allowed and consent is
 * settled, setupAds loads a banner and posts two delayed tasks: a progress dialog at 2 s and an
 * interstitial request at 3 s. The interstitial listener dismisses that dialog, so the two delays
 * must keep that order. The folder, home and back actions cancel the pending tasks and finish the
 * other editor screens through their static activity references.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import e.f.c.a0;
import e.f.c.z0.k;

import java.io.File;

import app.data.prefs.store.RemoteFlags;

public class ShareDoneActivity extends Activity {
    /**
     * Set in initViews and passed to AdsHelper.requestConsent. It is static so other code can
     * reach this screen.
     */
    public static Activity currentActivity;

    ImageView
            shareImage
            , shareButton
            , folderButton
            , homeButton;

    AdView adView;
    AdRequest adRequest;
    RelativeLayout adLayout;
    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;

    /**
     * Created while the activity is constructed on the main thread, so both delayed runnables run
     * on the UI thread.
     */
    Handler handler = new Handler();

    Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialog = ProgressDialog.show(ShareDoneActivity.this, "", "Ads Loading. Please wait...", true);
        }
    };

    /**
     * Runs one second after showProgressRunnable, so progressDialog is already assigned when this
     * listener dismisses it.
     */
    Runnable showInterstitialRunnable = new Runnable() {
        @Override
        public void run() {
            interstitialAd = new InterstitialAd(ShareDoneActivity.this, AdConfig.facebookPlacementId);
            // Set listeners for the Interstitial Ad
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The dialog is dismissed first so it never stays up after a failed load.
                    progressDialog.dismiss();

                    // The result of this call for the "Default" location picks which of the two
                    // fallback paths below runs.
                    Boolean shouldDisplayAds = com.chartboost.sdk.b.b("Default");

                    if(!shouldDisplayAds) {

                        com.chartboost.sdk.b.a("Default");

                        com.chartboost.sdk.b.c("Default");

                    } else {
                        a0.a();
                        a0.a(new k() {
                            @Override
                            public void a(e.f.c.w0.b details) {

                            }

                            @Override
                            public void c() {
                                a0.b();
                            }

                            @Override
                            public void a() {

                            }

                            @Override
                            public void d() {

                            }

                            @Override
                            public void e() {

                            }

                            @Override
                            public void b(e.f.c.w0.b details) {

                            }

                            @Override
                            public void b() {

                            }
                        });
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    progressDialog.dismiss();
                    // The ad is shown as soon as it loads, replacing the loading dialog.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
            // Request an ad
            interstitialAd.loadAd();
        }
    };

    @Override
    public void onBackPressed() {
        // Cancelling before leaving stops a dialog or ad from appearing after this screen has
        // gone.
        handler.removeCallbacks(showProgressRunnable);
        handler.removeCallbacks(showInterstitialRunnable);
        goHome();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showProgressRunnable);
        handler.removeCallbacks(showInterstitialRunnable);
        // The interstitial only exists if showInterstitialRunnable ran, hence the null check.
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void setupAds() {
        // Banner and interstitial are requested only when remote config has not removed ads and
        // AdsHelper allows them.
        if (!RemoteFlags.getInstance().getBoolean("REMOVE_ADS") && AdsHelper.canShowAds(this)) {

            // Users flagged EEA without a stored consent answer go to the consent request instead,
            // so no ad loads here in that case.
            if (RemoteFlags.getInstance().getBoolean("EEA_USER") && !RemoteFlags.getInstance().getBoolean("ADS_CONSENT_SET")) {
                AdsHelper.requestConsent(this, currentActivity);
            } else {
                loadAds();

                handler.postDelayed(showProgressRunnable, 2000);


                handler.postDelayed(showInterstitialRunnable, 3000);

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
            // The "npa" = "1" extra asks AdMob for non-personalised ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if(RemoteFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {

                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            adView = findViewById(R.id.banner_ad);
            adView.loadAd(adRequest);


        } catch (Exception e) {
            // A failure is printed and swallowed, so the screen works without a banner.
            e.printStackTrace();
        }

    }

    private void initViews() {
        setContentView(R.layout.activity_share_page);

        currentActivity = this;

        shareImage = findViewById(R.id.share_image);

        // Without a thumbnail the image view keeps its layout default.
        if (TableApp.thumbnailBitmap != null) {
            shareImage.setImageBitmap(TableApp.thumbnailBitmap);
        }

        shareButton = findViewById(R.id.share);

        folderButton = findViewById(R.id.folder_folder);

        homeButton = findViewById(R.id.home);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing leaves the pending ad tasks in place, so the interstitial can still
                // appear when the user returns.
                shareFile();
            }
        });

        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(showProgressRunnable);
                handler.removeCallbacks(showInterstitialRunnable);
                openFolder();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(showProgressRunnable);
                handler.removeCallbacks(showInterstitialRunnable);
                goHome();
            }
        });

        // Called last so R.id.ad_layout and R.id.banner_ad exist when ads are set up or hidden.
        setupAds();
    }

    protected void goHome() {
        // Each earlier screen is finished only if its static reference is set. Closing this one
        // then returns to whatever remains below.
        if (AlbumeFolderActivity.activity != null)
            AlbumeFolderActivity.activity.finish();
        if (SelectFrActivity.currentActivity != null)
            SelectFrActivity.currentActivity.finish();
        if (EditorActivity.currentActivity != null)
            EditorActivity.currentActivity.finish();
        if (TextActivity.currentActivity != null)
            TextActivity.currentActivity.finish();
        finish();
    }

    protected void openFolder() {
        if (AlbumeFolderActivity.activity != null)
            AlbumeFolderActivity.activity.finish();
        if (SelectFrActivity.currentActivity != null)
            SelectFrActivity.currentActivity.finish();
        if (EditorActivity.currentActivity != null)
            EditorActivity.currentActivity.finish();
        if (TextActivity.currentActivity != null)
            TextActivity.currentActivity.finish();
        // Same clean-up as goHome, but a fresh AlbumeFolderActivity is started before this screen
        // finishes.
        Intent intent = new Intent(ShareDoneActivity.this, AlbumeFolderActivity.class);
        //start it
        startActivity(intent);
        finish();
    }

    protected void shareFile() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        Uri uri = Uri.fromFile(new File(TableApp.outputPath.trim()));

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser lets the user pick the app that receives the image.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
