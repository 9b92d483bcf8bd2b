/*
 * Provides two view helpers. One wraps a view, centred, in a full-size RelativeLayout. The other
 * switches a view to a hardware layer by calling setLayerType through reflection. The Method is
 * looked up once and cached for later calls.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ViewUtils {

    /**
     * wrapCentered sets this one shared params object on every wrapper it creates.
     */
    private final static RelativeLayout.LayoutParams fillParams                 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private static Method             setLayerTypeMethod  = null;

    public static RelativeLayout wrapCentered(View view) {
        RelativeLayout relative = new RelativeLayout(view.getContext());
        relative.setLayoutParams(fillParams);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relative.addView(view, centerParams);
        return relative;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enableHardwareLayer(View view) {
        // The method is found on the first view's class and reused for every later view. A failed
        // lookup is ignored and tried again on the next call.
        if (setLayerTypeMethod == null) {
            try {
                Class<?> clazz = view.getClass();
                setLayerTypeMethod = clazz.getMethod("setLayerType", new Class[] { int.class, Paint.class });
            } catch (Exception e) {
            }
        }
        if (setLayerTypeMethod != null) {
            try {
                // Asks for a hardware layer with a null Paint. Any failure of the call is logged
                // at SEVERE, not thrown.
                setLayerTypeMethod.invoke(view, new Object[] {       View.LAYER_TYPE_HARDWARE, null});
            } catch (Exception ex) {
                Logger.getLogger(ViewUtils.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
