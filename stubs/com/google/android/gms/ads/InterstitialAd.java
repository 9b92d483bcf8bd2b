/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    /** The loading state an interstitial reports. */
    public final Delegate delegate = new Delegate();
    private AdListener listener;

    public static final class Delegate {
        public boolean isLoaded() {
            return false;
        }

        public boolean isLoading() {
            return false;
        }

        public String getMediationAdapterClassName() {
            return null;
        }
    }

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, unlike InterstitialAd, whose loadAd throws without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the load as failed, as with no network. */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }

    public void show() {
    }
}
