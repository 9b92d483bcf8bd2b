package unnamed;

import java.util.List;

/**
 * A listener that also receives the active touches on each update.
 */
public abstract class Behavior extends Listener<GameEngine, Layout, Trigger> {
	/**
	 * Receives the engine's own touch list, which the engine changes after each call.
	 */
	public abstract void onTouch(List<TouchEvent> touchEvents);
}
