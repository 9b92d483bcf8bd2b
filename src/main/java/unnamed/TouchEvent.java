package unnamed;

import com.dorlavia.android.util.opengl.engine.GLEvent;

/**
 * One pointer, from its DOWN to its UP, in world units; target is what the logic picked up.
 */
public final class TouchEvent {
	public GLEvent action;
	public float x;
	public float y;
	public Object target;
	/**
	 * The MotionEvent pointer id, which stays the same through the gesture while the pointer's
	 * index may change.
	 */
	final int pointerId;
	/** Lifted before its DOWN was handed on: handed on again as UP in the same update. */
	boolean released;

	TouchEvent(int pointerId) {
		this.pointerId = pointerId;
	}
}
