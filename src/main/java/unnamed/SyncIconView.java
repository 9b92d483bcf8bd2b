/*
 * Image view that shows the platform's built-in popup sync drawable, set once at construction.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the system sync icon.
 */
public final class SyncIconView extends ImageView {

    public SyncIconView(Context context) {
        super(context);
        setImageResource(android.R.drawable.ic_popup_sync);
    }

}
