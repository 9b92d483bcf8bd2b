/*
 * Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad is ever
 * loaded; loads fail as they do without a network.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    AdRequest() {
    }

    public static final class Builder {
        /**
         * Drops the extras; the real builder keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
