/*
 * Tracks a two-finger pinch from raw touch events for a subclass that supplies the value the pinch
 * starts from. handleTouch starts a zoom when a second finger goes down more than 10 pixels from
 * the first, and it records that starting value through getStartValue. Move events are consumed
 * while zooming. Lifting a finger clears the state. Scroll events go to a reflective getAxisValue
 * call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public abstract class PinchZoomHandler {

    private final static String	 tag	= Logs.tagFor("max-u ", PinchZoomHandler.class);

    protected int	            startValue;
    protected float	            lastSpan;
    private Method	            axisValueMethod;
    protected boolean	        zooming	= false;

    public abstract int getStartValue();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private boolean tryGetAxisValue(MotionEvent event) {
        // The Method is looked up once and cached. If the lookup fails it stays null and is tried
        // again on the next scroll event.
        if (axisValueMethod == null) {
            try {
                axisValueMethod = event.getClass().getMethod("getAxisValue", new Class[] { int.class });
            } catch (Exception e) {
                Logs.logInfo(tag, e);
            }
        }

        if (axisValueMethod != null) {
            try {
                // The vertical scroll axis is read; true means the scroll event was consumed.
                axisValueMethod.invoke(event, MotionEvent.AXIS_VSCROLL);
                return true;

            } catch (Exception e) {
                Logs.logInfo(tag, e);
            }
        }

        return false;
    }

    public final boolean handleTouch(MotionEvent event, int max, int min) {
        // Both bounds must be positive; otherwise no event is consumed.
        if (max <= 0 || min <= 0)
            return false;

        // Masking removes the pointer index bits, so POINTER_DOWN matches whichever pointer went
        // down.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        case MotionEvent.ACTION_POINTER_DOWN:
            float span = lastSpan = TouchSpans.getSpan(event);
            // getSpan returns -1 with fewer than two pointers, so only a spread of more than 10
            // pixels starts a zoom. The event is consumed either way.
            if (span > 10f) {
                zooming = true;
                startValue = getStartValue();
            }
            return true;

        case MotionEvent.ACTION_MOVE:
            if (zooming) {
                span = TouchSpans.getSpan(event);
                float zoom = span / Math.max(max, min);
                return true;
            }
            break;

        // Lifting one of several fingers ends the zoom and consumes the event. The final ACTION_UP
        // also ends it but returns false.
        case MotionEvent.ACTION_POINTER_UP:
            zooming = false;
            startValue = 0;
            return true;

        case MotionEvent.ACTION_UP:
            zooming = false;
            startValue = 0;
            break;

        case MotionEvent.ACTION_SCROLL:
            return tryGetAxisValue(event);

        default:
            break;
        }

        return false;
    }

}
