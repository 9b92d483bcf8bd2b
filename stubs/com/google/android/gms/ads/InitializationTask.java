/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Runs once the app id is set: nothing to do here. */
public final class InitializationTask implements Runnable {
    public InitializationTask(MobileAdsSettingManager manager, Context context) {
    }

    @Override
    public void run() {
    }
}
