/*
 * Tracker used by the test ad factory. Only errors reach the log: at error level once init has
 * found debug mode, and at info level otherwise. Info and debug messages are dropped.
 */
package unnamed;

import android.content.Context;

public class DebugTracker implements Tracker {

    private boolean debugEnabled;

    @Override
    public void init(Context context) {
        debugEnabled = Config.isDebugMode();
    }

    @Override
    public void logInfo(String message) {
    }

    @Override
    public void logEvent(String name, String id) {
        if (debugEnabled) {
            new StringBuilder("SELECT_CONTENT : ").append(name).append(" -> ").append(id);
        }
    }

    @Override
    public void logError(Throwable error) {
        if (debugEnabled) {
            Logs.logError(TAG, error);
        } else {
            Logs.logInfo(TAG, error);
        }
    }

    @Override
    public void logDebug(String message) {
    }
}
