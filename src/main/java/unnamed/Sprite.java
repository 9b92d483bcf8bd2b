package unnamed;

/**
 * A region of the skin texture: bounds in texture pixels (area is its unscaled size), uv in 0..1,
 * and the world position it is drawn at once scaled.
 */
public final class Sprite {
	public final Bounds bounds = new Bounds();
	/**
	 * The same object as bounds, not a copy: changing one changes the other.
	 */
	public final Bounds area = bounds;
	public final Bounds position = new Bounds();
	public Bounds uv = new Bounds();
	/** The texture region this sprite draws; an instance placed elsewhere is created from it. */
	public final Sprite texture = this;

	/**
	 * Sizes the world position to the region times scale, centred on the origin; the layout then
	 * moves it.
	 */
	public final void setScale(float scale) {
		// A 64 by 32 region at scale 0.5 becomes 32 by 16, centred on 0,0.
		position.setSizeAt(area.width() * scale, area.height() * scale, 0f, 0f);
	}
}
