package unnamed;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * What the engine draws and hits: a skin and its placed parts. Each new layout gets a new id.
 */
public abstract class Layout {
	/**
	 * Shared by all layouts and read and bumped only under the Layout.class lock, so the first id
	 * is 1 and no two layouts share one.
	 */
	private static int lastId;

	public final int id;
	public final GameEngine engine;
	public int mode;
	public TextureSkin skin;
	public Sprite whiteSprite;
	public int backgroundColor;
	public Target target;
	public final List<AdLayoutInfo> adInfos = new ArrayList<AdLayoutInfo>();

	public static final class Target {
		public final Rect rect = new Rect();
	}

	public Layout(GameEngine engine) {
		this.engine = engine;
		synchronized (Layout.class) {
			this.id = ++lastId;
		}
	}

	/**
	 * Places every part for the engine's current bounds.
	 */
	public abstract void updateLayout();
}
