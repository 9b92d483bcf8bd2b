/*
 * Stand-in for Google Analytics (not served here): only what this project calls. Hits are kept
 * by the dispatcher of this process instead of being sent.
 */
package com.google.android.gms.analytics;

public final class ParamFormat {
    public static String fromBoolean(boolean value) {
        return value ? "1" : "0";
    }
}
