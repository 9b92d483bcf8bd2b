/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

public final class NativeAdView {
    public final Delegate delegate = new Delegate();

    public static final class Delegate {
        public void destroy() throws RemoteException {
        }
    }
}
