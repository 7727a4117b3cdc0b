/*
 * Holds the fixed ad unit and placement id strings that ad loading reads.
 */
package renrafen.renrafen.photoeditor;

/**
 * Ad unit ids; the ad services in stubs/ load nothing whatever id they get.
 */
public class AdConfig {
    public static final String interstitialAdUnitId = "interstitial-ad-unit";
    public static final String facebookPlacementId = "interstitial-placement";
}
