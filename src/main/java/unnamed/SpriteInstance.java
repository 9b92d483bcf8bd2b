package unnamed;

import android.graphics.Color;

import com.dorlavia.android.util.opengl.GLUtil;

/**
 * A sprite as drawn once: its uv and world place, a colour, a direction (-1 mirrors it) and a
 * scale, the y its centre is moved to (0 keeps it where it was placed). The shared DEFAULT is set
 * up again by each create.
 */
public class SpriteInstance<T extends SpriteInstance<T>> {
	public static final SpriteInstance DEFAULT = new SpriteInstance(4 * GLUtil.GL_MODE.GL_2D.value, 6, GLUtil.GL_MODE.GL_2D);

	protected final GLUtil.GL_MODE mode;
	private final int vertexCount;
	private final int indexCount;
	private final Bounds uv = new Bounds();
	private final Bounds position = new Bounds();
	private final Bounds drawn = new Bounds();
	private SpriteBatch batch;

	public int color;
	public float scale;
	public float direction;

	public SpriteInstance(int vertexCount, int indexCount, GLUtil.GL_MODE mode) {
		this.vertexCount = vertexCount;
		this.indexCount = indexCount;
		this.mode = mode;
		reset();
	}

	protected void reset() {
		color = Color.WHITE;
		// Scale 0 keeps the placed position in draw; direction 1 draws unmirrored.
		scale = 0f;
		direction = 1f;
	}

	@SuppressWarnings("unchecked")
	public final T create(Sprite sprite) {
		// Reset first, so a shared instance carries no colour, scale or direction over from its
		// last use.
		reset();
		uv.set(sprite.uv.left, sprite.uv.top, sprite.uv.right, sprite.uv.bottom);
		Bounds p = sprite.position;
		position.set(p.left, p.top, p.right, p.bottom);
		return (T) this;
	}

	public final T place(Bounds bounds) {
		return place(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	@SuppressWarnings("unchecked")
	public final T place(float left, float top, float right, float bottom) {
		position.set(left, top, right, bottom);
		return (T) this;
	}

	/**
	 * Writes the uv and the premultiplied colour of the vertex whose position stands at
	 * vertices[i].
	 */
	protected void onVertex(float[] vertices, int i) {
		// The position is taken back to 0..1 across the drawn box: the left edge gives u 0, or 1
		// when mirrored.
		float u = (vertices[i] - drawn.left) / (drawn.right - drawn.left);
		if (direction < 0f) {
			u = 1f - u;
		}
		float v = (drawn.top - vertices[i + 1]) / (drawn.top - drawn.bottom);
		batch.texCoords[i] = uv.left + u * (uv.right - uv.left);
		batch.texCoords[i + 1] = uv.top + v * (uv.bottom - uv.top);
		// One four-float colour per vertex, wherever the vertex sits in the strided position
		// array.
		int c = (i / mode.value) * 4;
		// Premultiplied: an alpha of 128 scales each channel by about 0.5.
		float alpha = Color.alpha(color) / 255f;
		batch.colors[c] = GLUtil.getRed(color) * alpha;
		batch.colors[c + 1] = GLUtil.getGreen(color) * alpha;
		batch.colors[c + 2] = GLUtil.getBlue(color) * alpha;
		batch.colors[c + 3] = alpha;
	}

	/**
	 * A quad: top left, top right, bottom left, bottom right.
	 */
	protected int fillVertices(float[] vertices, int vertexOffset, Bounds bounds) {
		int i = fillVerticesOnly(vertices, vertexOffset, bounds);
		for (int k = vertexOffset; k < i; k += mode.value) {
			onVertex(vertices, k);
		}
		return i;
	}

	protected int fillVerticesOnly(float[] vertices, int vertexOffset, Bounds bounds) {
		int i = vertexOffset;
		float[] xy = {bounds.left, bounds.top, bounds.right, bounds.top, bounds.left, bounds.bottom, bounds.right, bounds.bottom};
		for (int k = 0; k < xy.length; k += 2) {
			vertices[i] = xy[k];
			vertices[i + 1] = xy[k + 1];
			i += mode.value;
		}
		return i;
	}

	/**
	 * One strip whose doubled first and last indices join it to the strips beside it.
	 */
	protected int fillIndices(short[] indices, int indexOffset, int vertexOffset) {
		short[] strip = {0, 0, 2, 1, 3, 3};
		for (int k = 0; k < strip.length; k++) {
			// vertexOffset counts vertices: at 8 the strip is 8,8,10,9,11,11.
			indices[indexOffset + k] = (short) (vertexOffset + strip[k]);
		}
		return indexOffset + strip.length;
	}

	public void draw(SpriteBatch spriteBatch) {
		// Drawn from a copy, so drawing never moves the placed position.
		drawn.set(position.left, position.top, position.right, position.bottom);
		if (scale != 0f) {
			// A non-zero scale is used as the centre's y, keeping the width, the height and the
			// centre x.
			drawn.setSizeAt(position.width(), position.height(), position.centerX(), scale);
		}
		// Room is made before the arrays are read, so the arrays written are the ones that fit
		// this instance.
		spriteBatch.ensureCapacity(vertexCount, indexCount);
		// onVertex writes through batch, so it is set only while the vertices are filled.
		batch = spriteBatch;
		int vertexStart = spriteBatch.vertexCount;
		int vertexEnd = fillVertices(spriteBatch.positions, vertexStart, drawn);
		int indexEnd = fillIndices(spriteBatch.indices, spriteBatch.indexCount, vertexStart / mode.value);
		spriteBatch.advance(vertexEnd - vertexStart, indexEnd - spriteBatch.indexCount);
		batch = null;
	}
}
