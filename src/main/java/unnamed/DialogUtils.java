/*
 * Shows or dismisses a dialog and catches any Throwable from the call, printing its stack trace,
 * so a failure there never reaches the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogUtils {

    static void showSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void dismissSafely(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
