/*
 * Lists the entries of a folder named after the app under external storage and shows them in a
 * grid, newest first, and opens ShowFolderImage for a tapped item. onCreate builds the folder
 * path, lists and sorts it, and turns the entries into absolute paths for ImageListAdapter. It
 * then shows the empty-state layout when nothing is listed, wires the grid, and sets up the banner
 * ad last. The activity, grid, adapter, file list and tapped position are held in static fields
 * shared across instances.
 */
package renrafen.renrafen.photoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import app.data.prefs.store.RemoteFlags;

@SuppressLint("NewApi")
public class AlbumeFolderActivity extends AppCompatActivity {

    public static GridView gridView;
    public static ImageListAdapter adapter;
    static LinearLayout noFavLayout;
    public static Activity activity;
    /**
     * Written by the grid click listener just before ShowFolderImage is started, so it holds the
     * tapped grid position.
     */
    public static int selectedPosition;
    private String[] imagePaths;
    /**
     * Static, so it keeps its last value across onCreate calls. It is reassigned only when the
     * folder exists as a directory.
     */
    static File[] files;
    File folder;
    AdView adView;
    AdRequest adRequest;
    RelativeLayout adLayout;

    /**
     * Loads the banner ad or asks for ad consent; hides the ad area when ads are off.
     */
    private void setupAds() {
        if (RemoteFlags.getInstance().getBoolean("REMOVE_ADS") || !AdsHelper.canShowAds(this)) {
            adLayout = findViewById(R.id.ad_layout);
            adLayout.setVisibility(View.GONE);
        } else {
            if (RemoteFlags.getInstance().getBoolean("EEA_USER")
                    && !RemoteFlags.getInstance().getBoolean("ADS_CONSENT_SET")) {
                // In this branch consent is requested instead of loading the banner, so no ad
                // request is made here. activity must already be set, which onCreate does before
                // it calls setupAds.
                AdsHelper.requestConsent(AlbumeFolderActivity.this, activity);
            } else {
                loadBannerAd();
            }
        }
    }

    private void loadBannerAd() {
        try {
            Bundle extras = new Bundle();
            // The extras bundle is built every time, but it is attached through AdMobAdapter only
            // when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");
            adRequest = RemoteFlags.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")
                    ? new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build()
                    : new AdRequest.Builder().build();
            adView = findViewById(R.id.banner_ad);
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires onCreate to have assigned noFavLayout first. If called earlier, noFavLayout is null
     * and this throws.
     */
    public static void showNoFavorites() {
        noFavLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.folder);

            // Set before anything that can fail, so that setupAds can pass it to
            // AdsHelper.requestConsent.
            activity = this;
            noFavLayout = findViewById(R.id.ll_nofav);
            // When storage is not mounted, only a toast is shown and folder stays null, so the
            // listing below is skipped.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                        .show();

            } else {

                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                        + this.getResources().getString(R.string.app_name));
                // The result of mkdirs is not checked. The isDirectory test below covers a folder
                // that could not be created.
                folder.mkdirs();
            }

            if (folder != null && folder.isDirectory()) {
                files = folder.listFiles();
                // newest files first
                Arrays.sort(files, new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        long f2Modified = f2.lastModified();
                        long f1Modified = f1.lastModified();
                        // Compares f2 to f1 rather than f1 to f2, so newer files sort earlier. For
                        // example, with f1 modified at 200 and f2 at 100, f2 < f1 returns -1 and
                        // f1 comes first.
                        if (f2Modified < f1Modified) {
                            return -1;
                        } else if (f2Modified == f1Modified) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }

                });
                // The paths keep the sorted order, so imagePaths[i] is the path of files[i].
                imagePaths = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    imagePaths[i] = files[i].getAbsolutePath();
                }
            }
            // An empty listing shows the empty-state layout. So does an exception here, as when
            // files is null because no folder was listed. The grid is still set up afterwards
            // either way.
            try {
                if (files.length == 0)
                    AlbumeFolderActivity.showNoFavorites();
            } catch (Exception e) {
                AlbumeFolderActivity.showNoFavorites();
            }
            gridView = findViewById(R.id.gridviewimage);
            adapter = new ImageListAdapter(AlbumeFolderActivity.this, imagePaths);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    selectedPosition = index;

                    startActivity(new Intent(AlbumeFolderActivity.this, ShowFolderImage.class));
                }
            });
            // Runs last and inside the outer try, so an exception anywhere above skips ad setup
            // along with the rest of onCreate.
            setupAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
