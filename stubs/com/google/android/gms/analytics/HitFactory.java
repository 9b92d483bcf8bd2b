/*
 * Stand-in for Google Analytics (not served here): only what this project calls. Hits are kept
 * by the dispatcher of this process instead of being sent.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitFactory {

    /**
     * Only the hit type and the setters below are kept here, while the Google Analytics hit
     * builders also offer a generic set and custom dimensions and metrics.
     */
    private static class Hit<T extends Hit<T>> {
        final Map<String, String> map = new HashMap<String, String>();

        Hit(String type) {
            map.put("&t", type);
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(map);
        }
    }

    public static final class EventHit extends Hit<EventHit> {
        public EventHit() {
            super("event");
        }

        public EventHit setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventHit setAction(String action) {
            map.put("&ea", action);
            return this;
        }
    }

    public static final class ScreenViewHit extends Hit<ScreenViewHit> {
        public ScreenViewHit() {
            super("screenview");
        }
    }

    public static final class ExceptionHit extends Hit<ExceptionHit> {
        public ExceptionHit() {
            super("exception");
        }

        public ExceptionHit setDescription(String description) {
            map.put("&exd", description);
            return this;
        }

        public ExceptionHit setFatal(boolean fatal) {
            map.put("&exf", ParamFormat.fromBoolean(fatal));
            return this;
        }
    }
}
