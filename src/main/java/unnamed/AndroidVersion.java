/*
 * Holds the device's API level, read once when the class loads.
 */
package unnamed;

import android.os.Build;

public final class AndroidVersion {
	public static final int sdkInt = Build.VERSION.SDK_INT;
}
