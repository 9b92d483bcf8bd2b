/*
 * Sends screen views, events and non-fatal exceptions to a Google Analytics tracker on top of the
 * parent tracker's own logging. init builds the tracker once, and only outside debug mode with
 * tracking not disabled through the ad factory; otherwise the tracker stays null and each log
 * method only reaches the parent. Once built, the tracker carries the anonymize flag and sends an
 * appstart event.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.analytics.AnalyticsService;
import com.google.android.gms.analytics.CrashReporter;
import com.google.android.gms.analytics.HitFactory;
import com.google.android.gms.analytics.HitTracker;
import com.google.android.gms.analytics.ParamFormat;

public final class AnalyticsTracker extends DebugTracker {

    private HitTracker tracker;

    @Override
    public final void init(Context context) {
        super.init(context);

        // Read on every call; while no tracker exists, each call applies it to the service again.
        boolean optedOut = AdFactoryLoader.getAdFactory().isTrackingDisabled(context);

        // init may run many times; this check keeps a single tracker once one is built.
        if (this.tracker == null) {
            if (!Config.isDebug()) {
                AnalyticsService instance = AnalyticsService.getInstance(context.getApplicationContext());
                if (Config.isDebug()) {
                    AnalyticsService.getLogger().enableVerbose();
                    instance.dryRun = true;
                }
                instance.optOut = optedOut;
                if (instance.optOut ) {
                    // Stops hit dispatch while opted out.
                    instance.manager.getDispatcher().stop();
                }
                if (!optedOut) {
                    this.tracker = instance.newTracker("UA-00000000-0");
                    // Wraps the current default uncaught-exception handler and formats crash
                    // descriptions with ExceptionFormatter.
                    CrashReporter exceptionReporter = new CrashReporter(this.tracker,
                                                    Thread.getDefaultUncaughtExceptionHandler(),
                                                    context);
                    exceptionReporter.formatter = new ExceptionFormatter();
                    AnalyticsService.getInstance(context).manager.getDispatcher().dispatch();
                    // Set before the appstart event, so every hit is sent with the anonymize flag.
                    this.tracker.set("&aip", ParamFormat.fromBoolean(true));
                    // Logs an application 'appstart' event.
                    this.tracker.send(new HitFactory.EventHit()
                            .setCategory("UX")
                            .setAction("appstart")
                            .build()
                    );
                }
            }
        }
    }

    @Override
    public final void logInfo(String info) {
        super.logInfo(info);
        if (this.tracker != null) {
            // Logs the user's screen views.
            this.tracker.set("&cd", info);
            // The screen name set on the tracker persists, so later event and exception hits carry
            // it too.
            this.tracker.send(new HitFactory.ScreenViewHit().build());
        }
    }

    @Override
    public final void logEvent(String event, String value) {
        super.logEvent(event, value);
        if (this.tracker != null) {
            // The event name becomes the hit's category and its value the action.
            this.tracker.send(new HitFactory.EventHit()
                    .setCategory(event)
                    .setAction(value)
                    .build());
        }
    }

    @Override
    public final void logError(Throwable e) {
        super.logError(e);
        if (this.tracker != null) {
            // Only the message is sent, and it may be null; the stack trace is not part of this
            // hit.
            this.tracker.send(new HitFactory.ExceptionHit()
                    .setDescription(e.getMessage())
                    .setFatal(false)
                    .build()
            );
        }
    }

    @Override
    public final void logDebug(String message) {
        // Routed through logEvent with the category trace, so the parent receives it as an event,
        // not as a debug message.
        this.logEvent("trace", message);
    }
}
