/*
 * Gates ad loading on a live network connection and runs the consent prompt whose answer goes into
 * RemoteFlags. The prompt cannot be cancelled, so only a button closes it. The two choice buttons
 * write SHOW_NON_PERSONALIZE_ADS and then ADS_CONSENT_SET, and later reads of those flags decide
 * the ad request.
 */
package renrafen.renrafen.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.data.prefs.store.RemoteFlags;

public class AdsHelper {

    /** Ads are requested only while the device has a network connection. */
    public static boolean canShowAds(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active; the null check turns that
        // into no ads rather than a crash.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks for personalised or non-personalised ads on the given activity and stores the answer;
     * the privacy link opens Eu_Consent_PrivacyPolicy.
     */
    public static void requestConsent(final Context context, Activity activity) {
        // The activity hosts the dialog while the context starts the policy screen; the neutral
        // button closes the dialog without storing anything, so ADS_CONSENT_SET stays false and
        // the question can come back.
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("We use ads to keep this app free. Would you like personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Personalised", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive means personalised, so the non-personalised flag is stored
                        // false.
                        storeConsent(false);
                    }
                })
                .setNegativeButton("Non-personalised", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeConsent(true);
                    }
                })
                .setNeutralButton("Privacy Policy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, Eu_Consent_PrivacyPolicy.class));
                    }
                })
                .show();
    }

    private static void storeConsent(boolean nonPersonalized) {
        // The choice is written before the consent mark, and each call makes a fresh wrapper over
        // the same preferences file.
        RemoteFlags.getInstance().setBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        RemoteFlags.getInstance().setBoolean("ADS_CONSENT_SET", true);
    }
}
