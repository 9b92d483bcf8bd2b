package unnamed;

/**
 * Holds the body sprite, the fill area, the fill base y and the color.
 */
public final class BodyLayout {
	public final Bounds bounds = new Bounds();
	public final Sprite sprite;
	public float fillBase;
	public int color;
	
	public BodyLayout(Sprite sprite) {
		this.sprite = sprite;
	}
}
