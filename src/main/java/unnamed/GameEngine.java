package unnamed;

import com.dorlavia.android.util.opengl.GLRenderer;
import com.dorlavia.android.util.opengl.engine.GLEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine behind a scene: one current state, behaviours and listeners told of updates and
 * state changes, the touches of the pointers down, and the world bounds. The world's origin is the
 * top centre of the surface, y going up.
 */
public abstract class GameEngine {
	public static boolean headless;
	public static boolean debug;
	public static boolean testMode;

	/** Held by the render thread for an update and a draw, and by the UI thread for touches. */
	public final Object lock = new Object();
	/**
	 * onControllerChanged adds each controller once.
	 */
	protected final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Behavior> behaviors = new ArrayList<Behavior>();
	private final List<TouchEvent> touches = new ArrayList<TouchEvent>();
	public final Settings settings = new Settings();
	private final TextStyle textStyle = new TextStyle();

	/**
	 * Compared by identity; null until the first setState.
	 */
	private Trigger state;
	private Layout layout;
	private int skinVersion;
	private boolean layoutDirty;
	private final Bounds bounds = new Bounds();
	private final Bounds viewBounds = new Bounds();
	private final Bounds frustum = new Bounds();
	private int surfaceHeight;
	private int headerHeight;
	private float offset;

	/**
	 * The values the settings screen shares with the logic; the defaults are the preferences'.
	 */
	public static final class Settings {
		public float colorRatio = 1.0f;
		public float flashRatio = 0.5f;
		public boolean moveBottom;
		public boolean flashOn;
	}

	public static final class TextStyle {
		public int textColor;
	}

	protected abstract Layout createLayout();

	public final Layout getLayout() {
		if (layout == null) {
			layout = createLayout();
			// A new layout is laid out at the next computeBounds with a surface height.
			layoutDirty = true;
		}
		return layout;
	}

	public final void addBehavior(Behavior behavior) {
		behaviors.add(behavior);
	}

	/**
	 * The flash controller listens to the engine from here on; it replaces no other listener.
	 */
	public final void onControllerChanged(Listener controller) {
		if (!listeners.contains(controller)) {
			listeners.add(controller);
		}
	}

	public final TextStyle getTextStyle() {
		return textStyle;
	}

	/**
	 * Tells behaviours and listeners of the new state, only when it differs from the current one.
	 */
	public final void setState(Trigger trigger) {
		if (state != trigger) {
			state = trigger;
			// Behaviours are told before listeners.
			for (int i = 0; i < behaviors.size(); i++) {
				behaviors.get(i).onTrigger(this, trigger);
			}
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onTrigger(this, trigger);
			}
		}
	}

	public final boolean hasState(Trigger trigger) {
		return state == trigger;
	}

	/**
	 * Stops every behaviour and listener and forgets the touches.
	 */
	public void restart() {
		for (int i = 0; i < behaviors.size(); i++) {
			behaviors.get(i).stop();
		}
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).stop();
		}
		// A pointer held across a restart gets nothing more until a new DOWN, since onTouch drops
		// unknown pointers.
		touches.clear();
	}

	public final void start() {
		restart();
	}

	/**
	 * One frame: every behaviour and listener updates, then the behaviours get the touches. A DOWN
	 * is handed on once and then moves; an UP is handed on once and then dropped.
	 */
	public final void update() {
		for (int i = 0; i < behaviors.size(); i++) {
			behaviors.get(i).onUpdate(this);
		}
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onUpdate(this);
		}
		if (touches.isEmpty()) {
			return;
		}
		handTouches();
		boolean released = false;
		for (TouchEvent touch : touches) {
			// A release that arrived before its DOWN was handed on goes out as an UP in a second
			// pass in the same frame.
			if (touch.released) {
				touch.released = false;
				touch.action = GLEvent.ACTION_UP;
				released = true;
			}
		}
		if (released) {
			handTouches();
		}
		// Walks backwards so removing an entry keeps the remaining indexes valid.
		for (int i = touches.size() - 1; i >= 0; i--) {
			TouchEvent touch = touches.get(i);
			// UNKNOWN entries are dropped like UPs.
			if (touch.action == GLEvent.ACTION_UP || touch.action == GLEvent.UNKNOWN) {
				touches.remove(i);
			} else {
				// Survivors count as MOVE next frame, so a DOWN is seen only once.
				touch.action = GLEvent.ACTION_MOVE;
			}
		}
	}

	private void handTouches() {
		for (int i = 0; i < behaviors.size(); i++) {
			behaviors.get(i).onTouch(touches);
		}
	}

	/**
	 * The touch entry: a pointer's action at a world point, kept until the next update.
	 */
	public final void onTouch(GLEvent action, int pointerId, float x, float y) {
		TouchEvent touch = null;
		for (TouchEvent t : touches) {
			if (t.pointerId == pointerId) {
				touch = t;
			}
		}
		// A DOWN always adds a new entry, even when the pointer already has one.
		if (action == GLEvent.ACTION_DOWN || action == GLEvent.ACTION_LONG_DOWN) {
			touch = new TouchEvent(pointerId);
			touch.action = action;
			touches.add(touch);
		} else if (touch == null) {
			// Any other action for a pointer with no entry is dropped.
			return;
		} else if (touch.action == GLEvent.ACTION_DOWN) {
			// not handed on yet: the DOWN goes first
			touch.released = action != GLEvent.ACTION_MOVE;
		} else {
			touch.action = action;
		}
		touch.x = x;
		touch.y = y;
	}

	/**
	 * The surface's bounds from the renderer, moved so that their top is at y 0.
	 */
	public final void setViewport(Bounds viewport, GLRenderer.ScreenMode mode, int width, int height, int displayWidth, int displayHeight) {
		// Example: viewport left -2, right 2, height 6 gives bounds (-2, 0, 2, -6).
		bounds.set(viewport.left, 0f, viewport.right, -viewport.height());
		surfaceHeight = height;
		layoutDirty = true;
	}

	public final Bounds getBounds() {
		return bounds;
	}

	/**
	 * The bounds less the header at the top.
	 */
	public final Bounds getViewBounds() {
		// Header pixels to world units. Example: 100 px on a 1000 px surface with bounds height 6
		// gives 0.6; no surface height means no header.
		float header = surfaceHeight > 0 ? headerHeight * bounds.height() / surfaceHeight : 0f;
		viewBounds.set(bounds.left, bounds.top - header, bounds.right, bounds.bottom);
		return viewBounds;
	}

	public final void setHeaderHeight(int px) {
		headerHeight = px;
		layoutDirty = true;
	}

	/**
	 * No layout is needed: the offset only moves the frustum in computeBounds.
	 */
	public final void setOffset(float offset) {
		this.offset = offset;
	}

	/**
	 * Lays the layout out when the bounds changed, and returns the bounds seen: the world bounds
	 * moved up by the offset.
	 */
	public final Bounds computeBounds() {
		// The dirty flag stays set until setViewport has given a surface height above zero.
		if (layoutDirty && surfaceHeight > 0) {
			layoutDirty = false;
			getLayout().updateLayout();
		}
		// The offset moves top and bottom alike, so the height stays.
		frustum.set(bounds.left, bounds.top + offset, bounds.right, bounds.bottom + offset);
		return frustum;
	}

	/**
	 * Another skin version replaces the layout, so the renderer reloads the textures.
	 */
	public final void setSkinVersion(int version) {
		if (version != skinVersion) {
			skinVersion = version;
			// Without a layout yet, the new version waits for getLayout to create one.
			if (layout != null) {
				layout = createLayout();
				layoutDirty = true;
			}
		}
	}

	public void onTexturesReloaded() {
		// Reloaded textures get the layout laid out again at the next computeBounds.
		layoutDirty = true;
	}
}
