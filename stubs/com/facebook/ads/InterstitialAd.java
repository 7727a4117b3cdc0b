/*
 * Stand-in for Audience Network's InterstitialAd. No ad network is reachable here: a load reports
 * its error to the listener after the call returns.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every load ends in onError here, never in onAdLoaded as Audience Network can.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        adListener = null;
    }
}
