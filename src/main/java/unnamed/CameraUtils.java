/*
 * Static helpers for the legacy Camera API: finding the back camera, choosing a preview size that
 * matches a view, computing the display orientation from the screen rotation, and a cached default
 * flag that gates preview on a license check. BaseCameraPreview uses the size and orientation
 * helpers, and FlashControllerImpl reads the same default flag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CameraUtils {

    /**
     * Returns the index of the first back-facing camera, or 0 when none is found, including when
     * the device reports no cameras.
     */
    public static int findBackCameraId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sorts the supported sizes by ascending width in the list returned by the parameters. Because
     * findBestSize replaces its pick only on a strictly smaller difference, ties go to the
     * narrowest size.
     */
    public static Camera.Size chooseOptimalSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            Collections.sort(sizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size size1, Camera.Size size2) {
                    return (size1.width < size2.width ? -1 : (size1.width == size2.width ? 0 : 1));
                }
            });
        }
        return findBestSize(sizes, width, height);
    }

    // Choose the size that fits the aspect ratio and is closest to the requested height
    private static Camera.Size findBestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes != null) {
            try {
                Camera.Size best = null;
                // Example: a 1920x1080 target gives a ratio of 1.778; among 640x480 (ratio 1.333,
                // skipped by the 0.1 tolerance), 1280x720 and 1920x1080, the last wins with a
                // height difference of 0.
                double targetRatio = (double) width / height;

                double minDiff = Double.MAX_VALUE;
                int targetHeight = height;

                // Try to find an size match aspect ratio and size
                for (Camera.Size size : sizes) {
                    double ratio = (double) size.width / size.height;
                    if (Math.abs(ratio - targetRatio) > 0.1) {
                        continue;
                    }
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        best = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }

                // Cannot find the one match the aspect ratio, ignore the requirement
                if (best == null) {
                    minDiff = Double.MAX_VALUE;
                    for (Camera.Size size : sizes) {
                        if (Math.abs(size.height - targetHeight) < minDiff) {
                            best = size;
                            minDiff = Math.abs(size.height - targetHeight);
                        }
                    }
                }

                return best;
            } catch (SecurityException | IllegalArgumentException exception) {
                Logger.getLogger(CameraUtils.class.getName()).log(Level.SEVERE, null, exception);
            }
        }
        // Reached for a null size list, or after a security or argument exception has been logged.
        return null;
    }

    public static void setCameraDisplayOrientation(Context context,
                                                   Camera camera, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Unknown rotation values leave degrees at 0.
        int degrees = 0;
        switch (DisplayRotation.getDisplayRotation(context)) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Example: a back camera mounted at 90 with the screen at 90 gives (90-90+360)%360 = 0; a
        // front camera at 270 with the screen at 0 gives 270, mirrored to (360-270)%360 = 90.
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate for the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isPreviewAllowed(Context context) {
        // cached is shared with isDefaultEnabled, and the shown code only ever assigns true, so
        // the result comes down to LicenseChecker.isLicensed.
        if (cached == null) {
            cached = isDefaultEnabled();
        }
        return cached ? LicenseChecker.isLicensed(context) : false;
    }

    /**
     * Null only before the first call to either method; once set it is never changed.
     */
    private static Boolean cached;

    public static boolean isDefaultEnabled() {
        if (cached == null) {
            cached =  true;
        }
        return cached;
    }

}
