package unnamed;

/**
 * Told of every engine update and of every state the engine enters.
 */
public abstract class Listener<ENGINE extends GameEngine, LAYOUT extends Layout, TRIGGER extends Trigger> {
	public abstract void stop();

	/**
	 * Called on every update, before or without any state change.
	 */
	public abstract void onUpdate(GameEngine engine);

	public abstract void onTrigger(GameEngine engine, Trigger trigger);
}
