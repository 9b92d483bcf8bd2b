/*
 * Plain holder pairing a bounds rectangle with a ColorHue value, using package-visible fields
 * only.
 */
package unnamed;

import android.graphics.Rect;

public final class AdLayoutInfo {

    Rect bounds;

    ColorHue info;
}
