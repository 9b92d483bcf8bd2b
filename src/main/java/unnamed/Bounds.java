package unnamed;

/**
 * A rectangle. In the world y goes up (top above bottom); in a texture y goes down. width() and
 * height() are absolute, so they hold in both.
 */
public final class Bounds {
	/**
	 * Public and set without checks; any corner order is accepted.
	 */
	public float left;
	public float top;
	public float right;
	public float bottom;

	public Bounds() {
	}

	public Bounds(float left, float top, float right, float bottom) {
		set(left, top, right, bottom);
	}

	public final void set(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final void setCorners(float left, float top, float right, float bottom) {
		set(left, top, right, bottom);
	}

	/**
	 * A w x h world rectangle centred on (x, y).
	 */
	public final void setSizeAt(float w, float h, float x, float y) {
		set(x - w / 2f, y + h / 2f, x + w / 2f, y - h / 2f);
	}

	/**
	 * Moves the rectangle so that its top is at y; its height stays.
	 */
	public final void setTop(float y) {
		// Bottom moves first because it needs the old top. Example: top 10, bottom 4, setTop(20)
		// gives bottom 14.
		bottom = y - (top - bottom);
		top = y;
	}

	/**
	 * Moves the rectangle so that its left is at x; its width stays.
	 */
	public final void setLeft(float x) {
		// Right moves first because it needs the old left. Example: left 2, right 5, setLeft(10)
		// gives right 13.
		right = x + (right - left);
		left = x;
	}

	public final float width() {
		return Math.abs(right - left);
	}

	public final float height() {
		return Math.abs(top - bottom);
	}

	public final float centerX() {
		return (left + right) / 2f;
	}

	public final float centerY() {
		return (top + bottom) / 2f;
	}

	public final boolean contains(float x, float y) {
		return contains(x, y, 0f);
	}

	/**
	 * The rectangle grown by slop on every side contains (x, y).
	 */
	public final boolean contains(float x, float y, float slop) {
		// Min and max make the test hold with y going up or down.
		return x >= Math.min(left, right) - slop && x <= Math.max(left, right) + slop
				&& y >= Math.min(top, bottom) - slop && y <= Math.max(top, bottom) + slop;
	}
}
