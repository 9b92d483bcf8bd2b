/*
 * Builds a full-size loading indicator that is centred on screen. It is a vertical container with
 * a SyncIconView above a message TextView, and it starts invisible so callers reveal it when
 * loading begins. It remembers the screen orientation from construction and resets the progress
 * icon's animation when a configuration change reports a different orientation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.Style;

public final class LoadingView extends LinearLayout {

    /**
     * The orientation last seen, taken from the current configuration so that the first change has
     * something to compare against.
     */
    private int	                orientation;
    public final SyncIconView	progressView;
    public final TextView	    messageView;
    public final LinearLayout	container;
    public int	                loadingColor	= Color.BLACK;

    public LoadingView(Context context) {
        super(context);

        container = Style.newLinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);

        progressView = new SyncIconView(getContext());
        container.addView(progressView);

        addView(container, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        container.addView(messageView);

        // The container, not the view itself, is hidden, so callers reveal it through the public
        // container field.
        container.setVisibility(View.INVISIBLE);
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        int newOrientation = newConfig.orientation;
        // Only a real rotation resets the animation; other configuration changes keep the same
        // orientation and leave it running.
        if (orientation != newOrientation) {
            // We rotate
            Animation animation = progressView.getAnimation();
            if (animation != null)
                animation.reset();
        }
        orientation = newOrientation;
    }

    public final void setLoadingColor(int loadingColor) {
        this.loadingColor = loadingColor;
    }

}
