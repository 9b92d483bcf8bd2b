/*
 * Controls the camera torch through an attached CameraProvider and reports whether a flash is
 * available.
 */
package unnamed;

public interface FlashController {

    void attach(CameraProvider provider);

    void setTorch(boolean enabled);

    boolean hasFlash();

}
