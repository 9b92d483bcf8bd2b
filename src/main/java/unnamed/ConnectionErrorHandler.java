/*
 * Turns a connection failure into a dialog for the user and a log entry. handleError uses
 * findCause to search the exception and up to three levels of its causes. It tests for socket
 * errors first, then interrupted I/O, then any other IOException. From that it picks a
 * server-error dialog, a no-network dialog that offers the wireless settings, or a generic error
 * dialog. A dialog is shown only if one was built, and the exception is always logged at SEVERE.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionErrorHandler {

    /**
     * The OK listener does nothing; the platform closes an AlertDialog when one of its buttons is
     * pressed, so OK just dismisses it.
     */
    private static AppDialog createServerErrorDialog(Context context) {
        AppDialog dialog = new AppDialog(context, StringRes.get("error.connection.title"));
        dialog.setMessage(StringRes.get("error.connection.server"));
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int whichButton) {
            }
        });
        return dialog;
    }

    /**
     * Searches the parent itself, its cause, that cause's cause and one more level; deeper causes
     * are ignored.
     */
    private static Throwable findCause(Class<?> targetClass, Throwable parent) {
        // isAssignableFrom also matches subclasses: with target IOException, a SocketException at
        // the top is returned here.
        if (targetClass.isAssignableFrom(parent.getClass())) {
            return parent;
        }
        Throwable grandParent = null;
        Throwable cause = parent.getCause();
        if (cause != null)
            grandParent = cause.getCause();

        if (cause != null && targetClass.isAssignableFrom(cause.getClass())) {
            return cause;
        }

        if (grandParent != null && targetClass.isAssignableFrom(grandParent.getClass())) {
            return grandParent;
        }

        // This is the third level down: for A caused by B, caused by C, caused by D, this reaches
        // D. A match only at a fifth level E gives null.
        cause = grandParent;
        if (cause != null)
            cause = cause.getCause();
        if (cause != null && targetClass.isAssignableFrom(cause.getClass())) {
            return cause;
        }
        return null;
    }

    public static void handleError(Context context, Throwable ex) {
        AppDialog appDialog = null;
        String message = StringRes.get("error.connection.default");

        // The order matters because SocketException and InterruptedIOException both extend
        // IOException. If the general IOException branch ran first, these would be classified by
        // their message text.
        SocketException socketEx = (SocketException) findCause(SocketException.class, ex);
        if (socketEx != null) {
            // Only this exact message picks the no-network dialog. Any other socket error,
            // including one with a null message, is treated as a server problem.
            if ("Network unreachable".equals(socketEx.getMessage())) {
                appDialog = createNoNetworkDialog(context);
            } else {
                appDialog = createServerErrorDialog(context);
            }

        } else {
            InterruptedIOException interruptedIoEx = (InterruptedIOException) findCause(InterruptedIOException.class,
                    ex);
            if (interruptedIoEx != null) {
                appDialog = createServerErrorDialog(context);

            } else {
                // Any other IOException counts as no network unless its message contains the
                // internal-server-error text. A null message also leads to the no-network dialog.
                IOException ioEx = (IOException) findCause(IOException.class, ex);
                if (ioEx != null) {
                    if (ioEx.getMessage() != null && ioEx.getMessage().contains("Internal Server Error")) {
                        appDialog = createServerErrorDialog(context);
                    } else {
                        appDialog = createNoNetworkDialog(context);
                    }
                } else if (message != null) {
                    appDialog = new AppDialog(context, StringRes.get("error.default.title"));
                    appDialog.setMessage(message);
                    appDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    appDialog.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int whichButton) {
                        }
                    });
                }
            }
        }

        // appDialog stays null when createNoNetworkDialog finds no settings screen, or when the
        // default message string is null; then only the log entry is written.
        if (appDialog != null)
            appDialog.showIfActive();

        // Every branch logs the same default text, and the chosen dialog is not recorded, so only
        // the stack trace of ex tells the cases apart.
        java.util.logging.Logger.getLogger(ConnectionErrorHandler.class.getName()).log(Level.SEVERE, message, ex);
    }

    /**
     * Builds a dialog offering to open the wireless settings.
     *
     * @return the dialog, or null when no activity handles the wireless settings
     */
    private static AppDialog createNoNetworkDialog(final Context context) {
        // Resolving first means the Activate button never launches an intent that no activity can
        // handle, which would throw ActivityNotFoundException.
        final Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AppDialog appDialog = new AppDialog(context, StringRes.get("error.connection.title"));
            appDialog.setMessage(StringRes.get("error.connection.no.http"));
            appDialog.setIcon(android.R.drawable.ic_dialog_alert);
            appDialog.setPositiveButton(StringRes.get("dialog.activate"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int whichButton) {
                    context.startActivity(intent);
                }
            });
            appDialog.setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int whichButton) {
                }
            });

            return appDialog;
        }

        return null;
    }
}
