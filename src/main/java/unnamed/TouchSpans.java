/*
 * Measures the straight-line distance between the first two pointers of a touch event, or returns
 * -1 with fewer than two. For example, points (0,0) and (3,4) give 5.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchSpans {

    public static float getSpan(MotionEvent event) {
        float span = -1;
        int pointerCount = event.getPointerCount();

        if (pointerCount > 1) {
            float x0 = event.getX(0) - event.getX(1);
            float y0 = event.getY(0) - event.getY(1);
            span = (float) Math.sqrt(x0 * x0 + y0 * y0);
        }

        return span;
    }
}
