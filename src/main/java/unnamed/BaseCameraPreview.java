/*
 * Hosts a camera preview: a ViewGroup whose single SurfaceView child receives the frames of an
 * opened Camera, sized and centered so the preview keeps its aspect ratio. openCamera opens the
 * camera and sets its display orientation. onMeasure picks a supported preview size into
 * previewSize, and onLayout centers the surface with it. The surface callbacks attach the holder
 * and apply that size through setPreviewSize, which restarts the preview. An optional orientation
 * listener, enabled by openCamera and disabled by releaseCamera, re-applies the display
 * orientation when the screen rotation changes, and subclasses can supply a color effect through
 * getColorEffect.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class BaseCameraPreview extends ViewGroup implements SurfaceHolder.Callback, CameraProvider {
    /**
     * Last display rotation applied to the camera, or -1 right after openCamera; the listener
     * compares against it to skip events that did not change the rotation.
     */
    private int displayRotation;
    /**
     * True before the first openCamera and again after surfaceDestroyed stops a camera; openCamera
     * treats false as meaning the surface is still alive.
     */
    private boolean stopped = true;
    protected Camera camera;
    protected final String tag = Logs.tagFor("max-u ", BaseCameraPreview.class);
    protected Point previewSize;
    /**
     * Reused by every measure; previewSize points at this same object, so each onMeasure updates
     * it in place.
     */
    private final Point tmpSize = new Point();
    protected final SurfaceHolder surfaceHolder;
    /**
     * Built once in the constructor and shown whenever Camera.open fails.
     */
    protected final Toast errorToast;
    private OrientationEventListener orientationListener;
    protected final SurfaceView surfaceView;

    @SuppressLint("ShowToast")
    public BaseCameraPreview(Activity activity) {
        super(activity);
        surfaceView = new SurfaceView(activity);
        addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        errorToast = Toast.makeText(activity, StringRes.getString("camera.preview.error.open"),
                Toast.LENGTH_SHORT);

        // The listener exists only when system auto-rotation is on; otherwise the orientation is
        // set only when a camera is attached.
        if (SystemSettings.isAutoRotationEnabled(activity)) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    int rotation = DisplayRotation.getDisplayRotation(getContext());
                    // Orientation events arrive continually, so only an actual change of display
                    // rotation does any work.
                    if (rotation == displayRotation) {
                        return;
                    }
                    displayRotation = rotation;
                    if (camera == null) {
                        return;
                    }
                    try {
                        updateDisplayOrientation();
                    } catch (Throwable e) {
                        Logs.logError(tag, e);
                    }
                }
            };
        }
    }

    /**
     * Computes the orientation from the back-facing camera id and records the rotation it was
     * computed for.
     */
    private void updateDisplayOrientation() {
        CameraUtils.setCameraDisplayOrientation(getContext(), camera, CameraUtils.findBackCameraId());
        displayRotation = DisplayRotation.getDisplayRotation(getContext());
    }

    /**
     * Asks CameraUtils for the supported size closest to width x height. A RuntimeException whose
     * message mentions empty parameters yields null, which makes onMeasure fall back to the view
     * size; any other exception is rethrown.
     */
    protected final Camera.Size getBestPreviewSize(int width, int height) {
        Camera.Size result;
        try {
            result = CameraUtils.chooseOptimalSize(camera.getParameters(), width, height);
        } catch (RuntimeException e) {
            if (!e.getMessage().contains("empty parameters")) {
                throw e;
            }
            result = null;
        }
        return result;
    }

    /**
     * Clears the preview callback before stopping and releasing, then nulls camera so later calls
     * see no camera, and stops orientation updates; with no open camera it only disables the
     * listener.
     */
    public final void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Fits the preview's aspect ratio inside width x height and centers it. Example: a 1920x1080
     * view with a 640x480 preview gives 1920*480 > 1080*640, so the child is 640*1080/480 = 1440
     * wide and spans x 240..1680; a 1080x1920 view takes the else branch with a height of
     * 480*1080/640 = 810, spanning y 555..1365.
     */
    protected final void layoutPreview(int width, int height, int previewWidth, int previewHeight) {
        View preview = getChildAt(0);
        // Center the child SurfaceView within the parent.
        if (previewWidth <= 0 || previewHeight <= 0) {
            return;
        }

        // Cross-multiplying compares width/height with previewWidth/previewHeight without floating
        // point; true means the view is relatively wider, so the child takes the full height.
        if (width * previewHeight > height * previewWidth) {
            final int scaledChildWidth = previewWidth * height / previewHeight;
            preview.layout((width - scaledChildWidth) / 2, 0,
                    (width + scaledChildWidth) / 2, height);
        } else {
            final int scaledChildHeight = previewHeight * width / previewWidth;
            preview.layout(0, (height - scaledChildHeight) / 2,
                    width, (height + scaledChildHeight) / 2);
        }
    }

    public void openCamera(boolean preview) {
        // Resets to an impossible rotation. setCamera overwrites it on success; on failure the
        // listener's next event still sees a change.
        displayRotation = -1;
        // INVISIBLE rather than GONE keeps the view's layout space.
        if (preview) {
            surfaceView.setVisibility(View.VISIBLE);
        } else {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        try {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when there is none; setCamera accepts null.
            setCamera(Camera.open());
            // When the surface survived an earlier open, its create and change callbacks will not
            // fire again, so they are replayed to attach the new camera and start the preview;
            // surfaceChanged ignores the -1 arguments.
            if (!stopped) {
                surfaceCreated(surfaceHolder);
                surfaceChanged(surfaceHolder, -1, -1, -1);
            }
        } catch (RuntimeException e) {
            Log.e(tag, "RuntimeException caused by Camera.open()", e);
            errorToast.show();
            camera = null;
        }
        // Set even when the open failed, so the next openCamera replays the surface callbacks.
        stopped = false;
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    /**
     * Stops the preview, sets the size, then applies the color effect and restarts the preview.
     * Each stage catches its own failure, so a rejected size still lets the preview restart.
     */
    protected final void setPreviewSize(int w, int h) {
        if (camera == null) {
            return;
        }
        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // can be ignored
            Log.e(tag, "RuntimeException caused by stopPreview()", e);
        }
        // set the new preview size
        try {
            Camera.Parameters parameters = camera.getParameters();
            requestLayout();
            parameters.setPreviewSize(w, h);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(tag, "RuntimeException caused by setPreviewSize()", e);
        }
        // apply the color effect and start the preview
        try {
            final Camera.Parameters parameters = camera.getParameters();
            List<String> effects = parameters.getSupportedColorEffects();
            // The effect is applied only when it is non-null and listed among the supported color
            // effects; otherwise the parameters are written back unchanged.
            if (getColorEffect() != null && effects != null
                    && effects.contains(getColorEffect())) {
                parameters.set("effect", getColorEffect());
            }
            camera.setParameters(parameters);
            camera.startPreview();
            camera.setParameters(parameters);
        } catch (Exception e) {
            Log.e(tag, "RuntimeException caused by startPreview()", e);
        }
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    /**
     * Hook for subclasses; null means no color effect is requested.
     */
    protected String getColorEffect() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // previewSize stays null until onMeasure has run with a camera, and an unchanged layout
        // keeps the previous child position.
        if (!changed || getChildCount() <= 0 || previewSize == null) {
            return;
        }
        layoutPreview(r - l, b - t, previewSize.x, previewSize.y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a camera, previewSize keeps its last value.
        if (camera == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Camera.Size size = getBestPreviewSize(width, height);
        if (size != null) {
            tmpSize.x = size.width;
            tmpSize.y = size.height;
        } else {
            tmpSize.x = width;
            tmpSize.y = height;
        }
        previewSize = tmpSize;
    }

    /**
     * Orientation and layout are refreshed only for a real camera; a null camera just clears the
     * field.
     */
    protected void setCamera(Camera camera) {
        this.camera = camera;
        if (this.camera != null) {
            updateDisplayOrientation();
            requestLayout();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The new format and dimensions are ignored in favor of the size chosen in onMeasure, so
        // nothing starts before a measure with a camera.
        if (previewSize != null) {
            setPreviewSize(previewSize.x, previewSize.y);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, tell the camera where to draw.
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            Log.e(tag, "IOException caused by setPreviewDisplay()", exception);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview.
        if (camera != null) {
            // Recording stopped makes the next openCamera wait for fresh surface callbacks instead
            // of replaying them on a surface that is gone.
            camera.stopPreview();
            stopped = true;
        }
    }
}
