/*
 * Keeps named boolean flags in a private SharedPreferences file called remote_flags, so ad and
 * consent answers outlive the process. getInstance wraps the application stored in
 * TableApp.instance, so TableApp.onCreate must have run first; every wrapper shares the one file.
 */
package app.data.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import renrafen.renrafen.photoeditor.TableApp;

/**
 * The app's stored flags (REMOVE_ADS, EEA_USER, ADS_CONSENT_SET, SHOW_NON_PERSONALIZE_ADS) in its
 * SharedPreferences; a flag never set reads false.
 */
public class RemoteFlags {

    private final SharedPreferences preferences;

    private RemoteFlags(Context context) {
        preferences = context.getSharedPreferences("remote_flags", Context.MODE_PRIVATE);
    }

    public static RemoteFlags getInstance() {
        return new RemoteFlags(TableApp.instance);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        // apply saves to disk in the background, and reads in this process see the new value at
        // once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
