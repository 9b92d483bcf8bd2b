/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    /**
     * Ignored, unlike AdView, whose loadAd throws without one.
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

    public String getMediationAdapterClassName() {
        return null;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
