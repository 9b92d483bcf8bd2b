/*
 * Stand-in for Google Analytics (not served here): only what this project calls. Hits are kept
 * by the dispatcher of this process instead of being sent.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitTracker {
    private final AnalyticsService service;
    private final Map<String, String> params = new HashMap<String, String>();

    HitTracker(AnalyticsService service) {
        this.service = service;
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    /** The hit with the tracker's parameters goes to the dispatcher, which sends it at once. */
    public void send(Map<String, String> hit) {
        if (service.dryRun) {
            return;
        }
        Map<String, String> all = new HashMap<String, String>(params);
        all.putAll(hit);
        AnalyticsService.Dispatcher dispatcher = service.manager.getDispatcher();
        dispatcher.queue(all);
        // Google Analytics would queue this hit for later; here it dispatches now.
        dispatcher.dispatch();
    }
}
