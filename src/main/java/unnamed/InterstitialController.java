/*
 * Decides whether an activity's lifecycle callbacks run at once or wait. When the listener is
 * ready and the orientation preference matches the native one (show also needs a delay to be
 * allowed), show and resume only set shown or pending and post a check every 2.5 seconds. The
 * check keeps reposting while configuration changes are allowed and otherwise calls runPending,
 * which delivers onShow and then onDismiss. In every other case the call goes straight to the
 * listener. hide cancels the check, and pause calls onLoad only when nothing is waiting.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

public final class InterstitialController {
    final Activity activity;

    private final InterstitialListener listener;
    private final String tag;
    public final SharedPreferences prefs;
    
    public interface InterstitialListener {
        boolean isReady();
        void onLoad();
        void onShow();
        void onHide();
        void onDismiss();
    }

    /**
     * The activity is both host and listener; the type bound enforces that.
     */
    public <T extends Activity & InterstitialListener> InterstitialController(T activity) {
        this.tag = Logs.tagFor("max-u ", activity.getClass());
        this.activity = activity;
        this.listener = activity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Set by resume when a dismiss must wait for the check.
     */
    private boolean pending;

    /**
     * Set by show when the show callback must wait for the check.
     */
    private boolean shown;

    private final Handler handler = new Handler();

    // Re-schedules itself until the activity allows the pending callbacks to run
    private final Runnable delayedCheck = new Runnable() {
        @Override
        public final void run() {
            if (SystemSettings.areConfigurationChangesAllowed(InterstitialController.this.activity)) {
                scheduleCheck();
            } else {
                runPending();
            }
        }
    };

    public final synchronized void show() {
        if (this.listener.isReady()
                && OrientationPreference.matchesNativeOrientation(this.activity, this.prefs)
                && SystemSettings.isDelayAllowed(this.activity)) {
            Config.isDebugMode();
            this.shown = true;
            this.scheduleCheck();
        } else {
            Config.isDebugMode();
            this.listener.onShow();
        }
    }

    public final synchronized void hide() {
        // While a show or dismiss is waiting, onHide is skipped; the check is cancelled either
        // way.
        if (this.shown || this.pending) {
            Config.isDebugMode();
        } else {
            Config.isDebugMode();
            this.listener.onHide();
        }
        this.handler.removeCallbacks(this.delayedCheck);
    }
    
    public final synchronized void resume() {
        if (!this.listener.isReady()
                || !OrientationPreference.matchesNativeOrientation(this.activity, this.prefs)) {
            // If a show is already waiting, the dismiss waits too, even when not ready.
            if (!shown) {
                Config.isDebugMode();
                this.listener.onDismiss();
                return;
            }
        }
        Config.isDebugMode();
        this.pending = true;
        // A queued show's check may have been cancelled by a pause, so the check is posted again;
        // it delivers the show and this dismiss together.
        this.handler.removeCallbacks(this.delayedCheck);
        scheduleCheck();
    }
    
    public final void pause() {
        if (!shown && !pending) {
            this.listener.onLoad();
        }
    }

    final void scheduleCheck() {
        this.handler.postDelayed(delayedCheck, 2500);
    }

    public final synchronized void runPending() {
        if (this.shown) {
            this.shown = false;
            Config.isDebugMode();
            this.listener.onShow();
        }
        if (this.pending) {
            this.pending = false;
            Config.isDebugMode();
            this.listener.onDismiss();
        }
    }
}
