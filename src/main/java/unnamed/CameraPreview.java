/*
 * Camera preview view that picks a preview size for its measured area and lays the preview out to
 * fit it. openCamera first records whether the orientation preference matches the native one, and
 * that flag swaps width and height in both measuring and layout. onMeasure chooses the size while
 * a camera is open, onLayout places the child with it, and surfaceChanged applies it to the
 * camera.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public final class CameraPreview extends BaseCameraPreview {

    private final Activity activity;
    private final SharedPreferences prefs;

    /**
     * Last chosen size; kept when a new pick fails or returns null.
     */
    private Camera.Size bestPreviewSize;
    private boolean mirrored;

    public CameraPreview(Activity context, SharedPreferences prefs) {
        super(context);
        this.activity = context;
        this.prefs = prefs;
    }
    
    @Override
    public final void openCamera(boolean keepScreenOn) {
        this.mirrored = OrientationPreference.matchesNativeOrientation(this.activity, this.prefs);
        super.openCamera(keepScreenOn);
    }
    
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.bestPreviewSize != null && this.getChildCount() > 0) {
            int previewWidth;
            int previewHeight;
            if (this.mirrored) {
                // Example: a 640x480 camera size is laid out as 480 wide and 640 tall when
                // mirrored.
                previewWidth = this.bestPreviewSize.height;
                previewHeight = this.bestPreviewSize.width;
            } else {
                previewWidth = this.bestPreviewSize.width;
                previewHeight = this.bestPreviewSize.height;
            }
            this.layoutPreview(right - left, bottom - top, previewWidth, previewHeight);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.camera != null) {
            Camera.Size previous = this.bestPreviewSize;
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            try {
                if (this.mirrored) {
                    this.bestPreviewSize = this.getBestPreviewSize(height, width);
                } else {
                    this.bestPreviewSize = this.getBestPreviewSize(width, height);
                }
            } catch (RuntimeException e) {
                // Only errors whose message mentions empty parameters are swallowed, which keeps
                // the previous size; others propagate.
                if (e.getMessage() == null || !e.getMessage().contains("empty parameters")) {
                    throw e;
                }
            }
            if (this.bestPreviewSize == null) {
                this.bestPreviewSize = previous;
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.camera != null && this.bestPreviewSize != null) {
            // Passes the camera's own width and height, unswapped.
            this.setPreviewSize(this.bestPreviewSize.width, this.bestPreviewSize.height);
        }
    }
}
