/*
 * Stand-in for Google Analytics (not served here): only what this project calls. Hits are kept
 * by the dispatcher of this process instead of being sent.
 */
package com.google.android.gms.analytics;

public interface ThrowableFormatter {
    String format(String threadName, Throwable throwable);
}
