/*
 * Stand-in for Google Analytics (not served here): only what this project calls. Hits are kept
 * by the dispatcher of this process instead of being sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsService {
    private static AnalyticsService instance;
    private static final Logger logger = new Logger();

    public boolean dryRun;
    public boolean optOut;
    public final Manager manager = new Manager();

    public static synchronized AnalyticsService getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsService();
        }
        return instance;
    }

    public static Logger getLogger() {
        return logger;
    }

    public HitTracker newTracker(String trackingId) {
        return new HitTracker(this);
    }

    public static final class Logger {
        public boolean verbose;

        public void enableVerbose() {
            verbose = true;
        }
    }

    public static final class Manager {
        private final Dispatcher dispatcher = new Dispatcher();

        public Dispatcher getDispatcher() {
            return dispatcher;
        }
    }

    /** Queues hits; dispatched hits are kept in sent. A stopped dispatcher drops what it gets. */
    public static final class Dispatcher {
        private final List<Map<String, String>> queue = new ArrayList<Map<String, String>>();
        public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
        private boolean stopped;

        synchronized void queue(Map<String, String> hit) {
            if (!stopped) {
                queue.add(hit);
            }
        }

        public synchronized void dispatch() {
            sent.addAll(queue);
            queue.clear();
        }

        public synchronized void stop() {
            stopped = true;
            queue.clear();
        }
    }
}
