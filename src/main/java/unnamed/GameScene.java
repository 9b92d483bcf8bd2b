/*
 * The engine scene that owns the GameLogic behavior, creates a SkinLayout and passes actions to
 * the ActionListener listeners; restart returns it to NORMAL.
 */
package unnamed;

import com.dorlavia.flash.engine.Action;
import com.dorlavia.flash.engine.State;

public final class GameScene extends GameEngine {
    public final GameLogic logic;
    public FlashEffectsController flashController;
	public Skin skin;

    {
        logic = new GameLogic();
        addBehavior(this.logic);
    }

	public final void notifyListeners(Action action) {
		// Listeners that are not ActionListener instances are skipped.
		for(int i = 0; i < listeners.size(); i++) {
			Listener l = listeners.get(i);
			if(l instanceof ActionListener) {
				((ActionListener) l).onAction(this, action);
			}
		}
	}

    @Override
    public final void restart() {
		super.restart();
        setState(State.NORMAL);
    }
	
	@Override
	protected final Layout createLayout() {
		return new SkinLayout(this);
	}
}
