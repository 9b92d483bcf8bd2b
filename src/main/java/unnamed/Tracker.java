/*
 * Logging sink for messages, named events and errors; init receives a Context, and implementations
 * share TAG.
 */
package unnamed;

import android.content.Context;

public interface Tracker {

    String TAG = Logs.tagFor("max-u ", Tracker.class);

    void init(Context context);


    void logInfo(String message);

    void logEvent(String name, String value);

    void logError(Throwable error);

    void logDebug(String message);
}
