/*
 * Wraps AlertDialog so the title is set when it is built and positive or negative buttons are
 * added with one call. Its showIfActive method skips display when the owning activity is
 * finishing. Otherwise it hands the dialog to DialogUtils.showSafely, which catches and prints a
 * failing show instead of throwing it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class AppDialog extends AlertDialog {

    public AppDialog(Context context, CharSequence title) {
        super(context);
        setTitle(title);
    }

    public AppDialog(Context context, CharSequence title, int theme) {
        super(context, theme);
        setTitle(title);
    }

    // Shows the dialog unless its activity is finishing
    public final void showIfActive() {
        Context context = getContext();
        // A context that is not an activity has no finishing state to check, so that branch always
        // shows the dialog.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                DialogUtils.showSafely(this);
            }
        } else {
            DialogUtils.showSafely(this);
        }
    }

    public final void setPositiveButton(CharSequence text, OnClickListener listener) {
        super.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public final void setNegativeButton(CharSequence text, OnClickListener listener) {
        super.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

}
