/*
 * Holds the layout fields read by the drawers and GameLogic: body, sparkles, cursors and three
 * button bounds. layoutReady turns true once SkinLayout has placed the torch button.
 */
package unnamed;

public abstract class GameLayout extends Layout {
	public boolean layoutReady;
	public BodyLayout body;
	public SparkleLayout sparkles;
	public CursorLayout leftCursor;
	public CursorLayout rightCursor;
	public float cursorOffset;
	public final Bounds torchButton = new Bounds();
	public final Bounds flashButton = new Bounds();
	public final Bounds effectButton = new Bounds();
	
	public GameLayout(GameEngine scene) {
		super(scene);
	}
}
