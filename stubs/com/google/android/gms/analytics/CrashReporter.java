/*
 * Stand-in for Google Analytics (not served here): only what this project calls. Hits are kept
 * by the dispatcher of this process instead of being sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** Reports an uncaught exception as a fatal exception hit, then hands it on. */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final HitTracker tracker;
    private final Thread.UncaughtExceptionHandler next;
    public ThrowableFormatter formatter;

    public CrashReporter(HitTracker tracker, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = formatter != null ? formatter.format(thread.getName(), throwable) : throwable.toString();
        tracker.send(new HitFactory.ExceptionHit().setDescription(description).setFatal(true).build());
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }
}
