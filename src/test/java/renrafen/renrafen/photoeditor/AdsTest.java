/*
 * Robolectric tests that open the album screen under different RemoteFlags values and press the
 * consent dialog's buttons. Flags are written through the same RemoteFlags the app reads. The
 * results are read from the screen's adRequest field, its ad area and the dialogs Robolectric
 * records.
 */
package renrafen.renrafen.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.data.prefs.store.RemoteFlags;

/** A screen's ad setup follows the stored flags; consent stores its answer. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final RemoteFlags flags = RemoteFlags.getInstance();

    @Before
    public void mountCard() {
        // Runs before each test, so the album screen finds external storage mounted when it
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static AlbumeFolderActivity openScreen() {
        // setup drives the activity through create, start, resume and visible, so its ad setup and
        // any consent prompt have run before the test looks.
        return Robolectric.buildActivity(AlbumeFolderActivity.class).setup().get();
    }

    private static AlertDialog consentDialog() {
        // The most recently shown dialog, which in these tests is the consent prompt.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void removedAdsOrNoNetworkHideTheAdAreaAndLoadNothing() {
        flags.setBoolean("REMOVE_ADS", true);
        AlbumeFolderActivity album = openScreen();
        // With REMOVE_ADS set, both screens hide the ad area and build no request.
        assertEquals(View.GONE, album.findViewById(R.id.ad_layout).getVisibility());
        assertNull(album.adRequest);
        assertNull(Robolectric.buildActivity(SelectFrActivity.class).setup().get().adRequest);

        flags.setBoolean("REMOVE_ADS", false);
        // A null active network is the case canShowAds reads as no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        album = openScreen();
        assertEquals(View.GONE, album.findViewById(R.id.ad_layout).getVisibility());
        assertNull(album.adRequest);
    }

    @Test
    public void eeaUserChoosingNonPersonalisedAdsGetsNpaRequests() {
        flags.setBoolean("EEA_USER", true);
        AlbumeFolderActivity album = openScreen();
        // An EEA user with no stored consent is asked first, and no request is built yet.
        assertTrue(consentDialog().isShowing());
        assertNull(album.adRequest);

        // Negative is the Non-personalised button; idling the main looper runs the click handling
        // the dialog posts, so the flags are stored before the asserts.
        consentDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flags.getBoolean("ADS_CONSENT_SET"));
        assertTrue(flags.getBoolean("SHOW_NON_PERSONALIZE_ADS"));

        // Reopening after consent builds a request whose AdMob extras carry npa set to 1.
        album = openScreen();
        assertEquals("1", album.adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void personalisedAdsCarryNoExtras() {
        flags.setBoolean("EEA_USER", true);
        openScreen();
        consentDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flags.getBoolean("ADS_CONSENT_SET"));
        assertFalse(flags.getBoolean("SHOW_NON_PERSONALIZE_ADS"));

        // Personalised consent builds a request with no AdMob extras bundle at all.
        assertNull(openScreen().adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void consentPrivacyLinkOpensThePolicyWithItsLoadingDialog() {
        flags.setBoolean("EEA_USER", true);
        AlbumeFolderActivity album = openScreen();
        consentDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button started the policy screen from the album activity.
        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(Eu_Consent_PrivacyPolicy.class.getName(), started.getComponent().getClassName());

        Eu_Consent_PrivacyPolicy policy =
                Robolectric.buildActivity(Eu_Consent_PrivacyPolicy.class, started).setup().get();
        String url = shadowOf(policy.webView).getLastLoadedUrl();
        assertTrue(url.startsWith("https://"));
        // Calling the client's page-start hook directly drives the loading dialog without a real
        // page load.
        shadowOf(policy.webView).getWebViewClient().onPageStarted(policy.webView, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Fetching Privacy & Policy",
                ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());
        // A redirect starts the next page before this one finished.
        shadowOf(policy.webView).getWebViewClient().onPageStarted(policy.webView, url, null);
        // A second page start closes the open loading dialog before showing a new one, so dialogs
        // never stack.
        assertFalse(loading.isShowing());
        loading = ShadowDialog.getLatestDialog();
        // Page finish closes the latest loading dialog.
        shadowOf(policy.webView).getWebViewClient().onPageFinished(policy.webView, url);
        assertFalse(loading.isShowing());

        // Back closes the policy screen.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }
}
