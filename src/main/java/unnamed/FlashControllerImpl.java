/*
 * Turns the camera flash on or off as a torch for whatever camera a CameraProvider currently
 * holds, and decides once whether the device counts as having a flash. attach must come before
 * setTorch, which otherwise does nothing. The camera is read from the provider on every call, so
 * it follows the provider reopening or releasing it. hasFlash combines the system flash feature,
 * the shared default flag when first asked in portrait, and a list of device names treated as
 * having no flash, and caches the answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FlashControllerImpl implements FlashController {


    /**
     * Null until the first hasFlash call; after that it holds the cached answer, which is not
     * recomputed even if the orientation changes.
     */
    private Boolean flashSupported;
    /**
     * Each entry is matched case-insensitively against both Build.BOARD and Build.MODEL.
     */
    private final List<String> blacklist = Arrays.asList(
            "GT-S5830",
            "GT-S5360",
            "EK-GC100",
            "GT-P1000",
            "KFAPWA",
            "KFAPWI",
            "KFTHWA",
            "KFTHWI",
            "KFSOWI",
            "KFJWA",
            "KFJWI",
            "KFTT",
            "KFOT",
            "Kindle Fire");
    private final Context context;
    private CameraProvider host;

    public FlashControllerImpl(Context context) {
        this.context = context;
    }

    @Override
    public final void attach(CameraProvider provider) {
        this.host = provider;
    }

    @Override
    public final void setTorch(boolean enabled) {
        // With no provider attached or no open camera, the request is dropped.
        if (host == null) {
            return;
        }
        Camera camera = host.getCamera();
        if (camera == null) {
            return;
        }
        try {
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            if (params == null) {
                return;
            }
            List<String> flashModes = params.getSupportedFlashModes();

            // Check if camera flash exists
            if (flashModes == null) {
                return;
            }

            // Turning on prefers torch mode and falls back to plain on mode; turning off prefers
            // off and falls back to auto. Parameters are written only when the mode actually
            // changes, and a camera listing neither mode is left as it is.
            if (enabled) {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    // Turn on the flash
                    if (!params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(params);
                    }
                } else {
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        // Turn on the flash
                        if (!params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_ON)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            camera.setParameters(params);
                        }
                    }
                }
            } else {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    // Turn off the flash
                    if (!params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(params);
                    }
                } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    if (!params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        camera.setParameters(params);
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception while reading or writing parameters is only logged at info level, so
            // setTorch does not propagate it.
            Logger.getLogger(FlashControllerImpl.class.getName()).log(Level.INFO,
                    exception.toString());
        }
    }

    @Override
    public final boolean hasFlash() {
        if (flashSupported == null) {
            flashSupported = context.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH);
            // Evaluated only on the first call: in portrait, the feature result is replaced by the
            // shared default flag from CameraUtils, and the orientation at that first call decides
            // the answer for good.
            if (flashSupported && context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                flashSupported = CameraUtils.isDefaultEnabled();
            }
            if (flashSupported) {
                // Devices on the blacklist are treated as having no flash
                String board = Build.BOARD;
                String model = Build.MODEL;
                for (String device : blacklist) {
                    if (board.equalsIgnoreCase(device) || model.equalsIgnoreCase(device)) {
                        flashSupported = false;
                        break;
                    }
                }
            }
        }
        return flashSupported;
    }

}
