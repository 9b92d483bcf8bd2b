package unnamed;

/**
 * Holds a cursor sprite and its touch bounds; size is passed to Bounds.contains when touches are
 * tested, and SkinLayout sets it to a quarter of the sprite width.
 */
public final class CursorLayout {
	public float size;
	public Bounds bounds = new Bounds();
	public final Sprite sprite;
	
	public CursorLayout(Sprite sprite) {
		this.sprite = sprite;
	}
}
