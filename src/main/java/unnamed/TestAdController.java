/*
 * Shows test ads with local views. The banner is a red-tinted DEBUG AD label placed at the top of
 * a PanelLayout. The interstitial is an AppDialog, shown only for the app-start and app-back
 * placements and at most once per second. Lifecycle calls do nothing, every placement reports
 * enabled, and none reports loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorlavia.android.util.gps.AdPlacement;

public class TestAdController implements AdController {

    private static final String TAG = Logs.tagFor("max-u ", TestAdController.class);
    private final Context context;
    /**
     * Wall-clock time of the last interstitial shown; it starts at 0, so the first request always
     * passes the one-second gap.
     */
    private long lastShown;

    public TestAdController(Context context) {
        this.context = context;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void showBanner(PanelLayout panelLayout) {
        // The panel's context, not the constructor's, builds the views and the dialog opened on
        // tap.
        final Context context = panelLayout.getContext();
        TextView message = new TextView(context);
        message.setText("DEBUG AD");
        message.setGravity(Gravity.CENTER);
        View wrapped = ViewUtils.wrapCentered(message);
        wrapped.setMinimumHeight(BitmapUtils.dpToPx(context, 50));
        // Red at 0.3 alpha, so the banner is see-through; a tap opens a dialog.
        wrapped.setBackgroundColor(ColorUtil.applyAlpha(0xFFFF0000, 0.3f));
        wrapped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppDialog(context, "Ad touch").show();
            }
        });
        panelLayout.setTop(wrapped);
    }

    @Override
    public final boolean showInterstitial(Activity activity, AdPlacement placement, final AdCallback callback) {
        boolean shown = false;
        // Only APP_START and APP_BACK can show; every other placement returns false without
        // invoking the callback.
        switch (placement) {
            case APP_START:
            case APP_BACK: {
                // Example: a request at time t shows the dialog, and another within 1000 of it is
                // refused and returns false.
                if (System.currentTimeMillis() - lastShown > 1000) {
                    final AppDialog dialog = new AppDialog(activity, "Ad interstitial test");
                    dialog.setCancelable(true);
                    // The callback fires from the Close button or from cancelling the dialog; a
                    // null callback is allowed.
                    dialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }
                    });
                    dialog.show();
                    shown = true;
                    // Recorded after show, so the gap is measured from when the dialog appeared.
                    lastShown = System.currentTimeMillis();
                }

                break;
            }
        }
        return shown;
    }

    @Override
    public final boolean isEnabled(AdPlacement placement) {
        return true;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final boolean isLoaded(AdPlacement placement) {
        return false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStop() {
    }
}
