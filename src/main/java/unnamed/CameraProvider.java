/*
 * Declares one accessor through which an implementer hands out a Camera.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraProvider {
    public abstract Camera getCamera();
}
