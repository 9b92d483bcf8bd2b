/*
 * Builds a sprite as a grid of vertices, 2 columns by 2 rows, and the triangle-strip indices that
 * cover it. fillGrid writes positions row by row, optionally with texture coordinates from the
 * base class, and fillIndices emits a strip with repeated first and last indices so consecutive
 * sprites can share one strip draw in SpriteBatch. The shared DEFAULT instance resets itself after
 * each draw.
 */
package unnamed;

import com.dorlavia.android.util.opengl.GLUtil;

public final class GridSprite extends SpriteInstance<GridSprite>
{
  /**
   * Shared instance; draw resets it afterwards so state set by one caller does not carry over to
   * the next.
   */
  public static final GridSprite DEFAULT = new GridSprite();
  private final int              columns;
  private final int              rows;
  private Mesh                   cachedMesh;

  public GridSprite()
  {
    super(4 * GLUtil.GL_MODE.GL_2D.value, 3 * GLUtil.GL_MODE.GL_2D.value * 1, GLUtil.GL_MODE.GL_2D);
    this.columns = 2;
    this.rows = 2;
  }

  private int fillGrid(float[] vertices, int vertexOffset, Bounds bounds, boolean computeUv)
  {
    int i = vertexOffset;
    // With 2 columns the divisor is 1, so one cell spans the whole width of the bounds.
    float cellWidth = bounds.width() / (columns - 1);
    float cellHeight = bounds.height() / (rows - 1);
    for (int row = 0; row < rows; row++)
    {
      for (int col = 0; col < columns; col++)
      {
        vertices[i + 0] = bounds.left + (col * cellWidth);
        // Rows go downward by subtracting from top, so this layout expects top to be the larger y
        // value.
        vertices[i + 1] = bounds.top - (row * cellHeight);
        if (computeUv)
        {
          super.onVertex(vertices, i);
        }

        // Steps by the floats per vertex of the mode; the returned value is the offset just past
        // the last vertex written.
        i += mode.value;
      }
    }
    return i;
  }

  @Override
  protected final int fillVertices(float[] vertices, int vertexOffset, Bounds bounds)
  {
    return fillGrid(vertices, vertexOffset, bounds, true);
  }

  @Override
  protected final int fillIndices(short[] indices, int indexOffset, int vertexOffset)
  {
    // For vertex number v (not a float offset) this yields v, v, v+2, v+1, v+3, v+3; the doubled v
    // and v+3 make degenerate triangles that join this strip to its neighbours in one
    // GL_TRIANGLE_STRIP.
    int idx = indexOffset;
    indices[idx++] = (short) vertexOffset;
    indices[idx++] = (short) vertexOffset;
    indices[idx++] = (short) (vertexOffset + columns);

    for (int col = 0; col < (columns * 2) - 2; col++)
    {
      indices[idx] = (short) (indices[idx - 2] + 1);
      idx++;
    }
    indices[idx] = indices[idx - 1];
    idx++;

    int start = idx;
    // Each further row repeats the first row's run shifted by columns*row vertices; with 2 rows
    // this loop does not run.
    for (int row = 1; row < (rows - 1); row++)
    {
      for (int k = indexOffset; k < start; k++)
      {
        indices[idx++] = (short) (indices[k] + (columns * row));
      }
    }
    return idx;
  }

  @Override
  protected final void reset()
  {
    super.reset();
    // Drops the cached mesh along with whatever the base class resets.
    cachedMesh = null;
  }

  @Override
  protected final int fillVerticesOnly(float[] vertices, int vertexOffset, Bounds bounds)
  {
    return fillGrid(vertices, vertexOffset, bounds, false);
  }

  @Override
  public final void draw(SpriteBatch spriteBatch)
  {
    super.draw(spriteBatch);

    if (this == DEFAULT)
    {
      reset(); // reset DEFAULT for next user
    }
  }

}
