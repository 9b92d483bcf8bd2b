/*
 * Asks the package manager whether the device declares a microphone feature and returns the answer
 * unchanged. When the feature is missing, it also writes a debug entry through the shared tracker.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class MicrophoneSupport {

    private final static String	tag	= Logs.tagFor("max-u ", MicrophoneSupport.class);

    public static boolean hasMicrophone(Context context) {
        boolean hasMicrophone = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        if (!hasMicrophone)
            TrackerHolder.tracker.logDebug("FEATURE_MICROPHONE not supported");

        return hasMicrophone;
    }
}
