/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

public final class ClientApiRegistry {
    private static final ClientApi clientApi = new ClientApi();

    public static ClientApi getClientApi() {
        return clientApi;
    }
}
