/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

/** The process-wide ads settings. */
public final class MobileAdsSettingManager {
    public static final Object lock = new Object();
    private static final MobileAdsSettingManager instance = new MobileAdsSettingManager();

    public RemoteManager remoteManager;

    public static MobileAdsSettingManager getInstance() {
        return instance;
    }

    public interface RemoteManager {
        void initialize() throws RemoteException;

        void setAppId(String appId, ObjectWrapper callback) throws RemoteException;
    }
}
