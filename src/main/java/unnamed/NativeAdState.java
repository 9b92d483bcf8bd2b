/*
 * Holds a native ad view for AdsManager, which destroys and clears it.
 */
package unnamed;

import com.google.android.gms.ads.NativeAdView;

public final class NativeAdState {

    private static boolean isLoaded = false;
    private static boolean adsAllowed = true;
    private static boolean adsVisible = true;
    NativeAdView nativeAd;
}
