/*
 * Arms the activity's volume-key tracking while a finger is down or moving and disarms it on any
 * other touch action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class CameraTouchListener implements View.OnTouchListener {

    final BaseActivity activity;

    public CameraTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean volumeTracking = motionEvent.getAction() == MotionEvent.ACTION_DOWN
                                || motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        this.activity.setVolumeKeyTracking(volumeTracking);
        // Returning false leaves the touch to the view.
        return false;
    }
}
