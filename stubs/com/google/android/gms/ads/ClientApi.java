/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

public final class ClientApi {

    /** A settings manager that keeps the app id and runs the initialization task. */
    public static MobileAdsSettingManager.RemoteManager create(Context context, boolean remote, SettingManagerCreator creator) {
        return new MobileAdsSettingManager.RemoteManager() {
            @Override
            public void initialize() throws RemoteException {
            }

            @Override
            public void setAppId(String appId, ObjectWrapper callback) throws RemoteException {
                ((Runnable) callback.unwrap()).run();
            }
        };
    }
}
