/*
 * Stand-in for Google Mobile Ads' banner view: an empty view, as a banner with no ad to give.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, where the library requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
