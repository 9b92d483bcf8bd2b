/*
 * Asking stores the listener in a static field and calls Activity.requestPermissions with a fixed
 * request code. The activity must forward its results to the static onRequestPermissionsResult,
 * which hands each result to the stored listener and clears it. Only one request can be pending,
 * because a second ask replaces the first listener. isLicensed and hasPermission just call
 * isGranted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

/**
 * The CAMERA runtime permission: whether it is held, asking for it, and handing the answer to the
 * listener that asked.
 */
public final class LicenseChecker {

    private static final int REQUEST_CODE = 0x4c43;

    private static PermissionListener listener;

    public static boolean isGranted(Context context) {
        // Context.checkSelfPermission exists only from API 23 on.
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLicensed(Context context) {
        return isGranted(context);
    }

    public static boolean hasPermission(Context context) {
        return isGranted(context);
    }

    public static void requestPermission(Activity activity, PermissionListener listener) {
        requestPermissions(activity, listener, Collections.singletonList(Manifest.permission.CAMERA));
    }

    public static void requestPermissions(Activity activity, PermissionListener listener, List<String> permissions) {
        LicenseChecker.listener = listener;
        activity.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener = LicenseChecker.listener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // The field is cleared before the callbacks run, so a listener may ask again from within
        // onResult.
        LicenseChecker.listener = null;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            listener.onResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
