package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.android.util.opengl.engine.GLEvent;

/**
 * Shows an engine's scene: a translucent GLES 2 surface drawn by the renderer, over the camera
 * preview, with a loading view until it has loaded. Touches go to the engine in world units.
 */
public class SceneView<ENGINE extends GameEngine> extends FrameLayout {
	public SceneDrawer<ENGINE> drawer;

	private final ENGINE scene;
	private final SharedPreferences preferences;
	private final GLRenderer<ENGINE> renderer;
	private final GLSurfaceView surfaceView;
	private final LoadingView loadingView;

	public SceneView(Context context, ENGINE scene, SharedPreferences preferences, GLRenderer<ENGINE> renderer) {
		super(context);
		this.scene = scene;
		this.preferences = preferences;
		this.renderer = renderer;

		surfaceView = new GLSurfaceView(context);
		// The client version and config chooser must be set before setRenderer; the eight-bit
		// alpha channel is what lets the translucent surface show what lies behind it.
		surfaceView.setEGLContextClientVersion(2);
		surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// Above other media surfaces such as the camera preview, still below the window's own
		// views.
		surfaceView.setZOrderMediaOverlay(true);
		surfaceView.setRenderer(renderer);
		addView(surfaceView);

		loadingView = new LoadingView(context);
		addView(loadingView);
	}

	/**
	 * The scene's engine goes to the renderer, which draws it into this view in parent.
	 */
	public final void attachTo(ViewGroup parent) {
		renderer.attach(scene, preferences);
		// addView throws for a view that already has a parent, so a second attach only hands the
		// engine to the renderer again.
		if (getParent() == null) {
			parent.addView(this);
		}
	}

	/**
	 * The loading view goes; the given view stands in the loading colour until the renderer has
	 * loaded and clears it.
	 */
	public final void setLoadingViewToGones(View view) {
		loadingView.setVisibility(View.GONE);
		view.setBackgroundColor(loadingView.loadingColor);
	}

	public final void onPause() {
		surfaceView.onPause();
	}

	public final void onResume() {
		surfaceView.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GLEvent action;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			action = GLEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			action = GLEvent.ACTION_MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			action = GLEvent.ACTION_UP;
			break;
		default:
			action = GLEvent.UNKNOWN;
		}
		// Under the engine's lock, the bounds used for the mapping are the ones the engine has
		// while it takes the touch.
		synchronized (scene.lock) {
			Bounds bounds = scene.computeBounds();
			// MOVE carries every pointer; DOWN and UP concern only the pointer at the action
			// index.
			boolean all = action == GLEvent.ACTION_MOVE || action == GLEvent.UNKNOWN;
			for (int i = 0; i < event.getPointerCount(); i++) {
				if (all || i == event.getActionIndex()) {
					// View pixels to world units with y flipped: on a 480 wide view with bounds
					// -1..1, x 240 maps to 0, and the top row maps to bounds.top.
					float x = bounds.left + event.getX(i) / getWidth() * (bounds.right - bounds.left);
					float y = bounds.top - event.getY(i) / getHeight() * (bounds.top - bounds.bottom);
					scene.onTouch(action, event.getPointerId(i), x, y);
				}
			}
		}
		// Consuming the DOWN is what keeps the rest of the gesture coming to this view.
		return true;
	}
}
