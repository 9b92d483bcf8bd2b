/*
 * Lets a listener receive engine actions; onAction does nothing unless a subclass overrides it.
 */
package unnamed;

import com.dorlavia.flash.engine.Action;
import com.dorlavia.flash.engine.State;

public abstract class ActionListener extends Listener<GameScene, GameLayout, State> {
	public void onAction(GameScene scene, Action action) {
	}
}
