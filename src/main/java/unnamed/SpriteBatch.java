/*
 * Collects sprite geometry into growable arrays and draws it in one pass per flush. Callers
 * reserve room with ensureCapacity, write positions, texture coordinates, colours and indices at
 * the current counts, then call advance; addSegment marks where a RenderCallback takes over. flush
 * copies the arrays into buffers, draws each index range as a triangle strip, recycles the
 * segments and resets the counts.
 */
package unnamed;

import android.opengl.GLES20;

import com.dorlavia.android.util.opengl.GLUtil;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public final class SpriteBatch
{
  /**
   * A run of indices from start up to the next segment's start, or to indexCount for the last one,
   * drawn between the callback's begin and end.
   */
  final class Segment
  {
    RenderCallback callback;
    int                start;
  }

  /**
   * Segments from earlier flushes, reused by addSegment before new ones are created.
   */
  private final ArrayList<Segment> pool    = new ArrayList<Segment>();
  private final ArrayList<Segment> pending = new ArrayList<Segment>();

  protected float[]            positions;
  protected float[]            texCoords;

  protected float[]            colors;
  protected short[]            indices;

  /**
   * vertexCount counts position floats, not vertices; vertexCount / mode.value is the number of
   * vertices, as the colour sizing shows.
   */
  protected int                vertexCount;
  protected int                indexCount;

  private RenderState          renderer;
  protected float[]            tempVertices;

  /**
   * Rebuilt from the arrays in flush, and set to null in ensureCapacity when their array is
   * replaced.
   */
  private FloatBuffer          positionBuffer;
  private FloatBuffer          texCoordBuffer;
  private ShortBuffer          indexBuffer;
  private FloatBuffer          colorBuffer;
  private FloatBuffer          extraBuffer;

  private final GLUtil.GL_MODE mode;

  private final boolean        interleaved;

  public SpriteBatch(RenderState renderer)
  {
    this(renderer, GLUtil.GL_MODE.GL_2D);
  }

  private SpriteBatch(RenderState renderer, GLUtil.GL_MODE mode)
  {
    interleaved = false;
    this.renderer = renderer;

    int initialCapacity = 200;
    positions = new float[initialCapacity];
    texCoords = new float[initialCapacity];

    // Sizes count position floats: colours take 2 for each (4 per vertex), indices 3.
    colors = new float[2 * initialCapacity];
    indices = new short[3 * initialCapacity];

    this.mode = mode;
  }

  private void drawRange(Segment segment, int start, int end)
  {
    RenderCallback callback = null;
    if (segment != null)
    {
      callback = segment.callback;
      // begin runs even for an empty range, so every segment's callback gets a matched begin and
      // end.
      callback.begin();
    }
    if (end > start)
    {
      renderer.bindBuffers(positionBuffer, texCoordBuffer, colorBuffer, extraBuffer);
      ((Buffer) indexBuffer).position(start);
      // Each range is drawn as a single strip, so the sprites inside it must join through repeated
      // indices, as GridSprite's do.
      GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, end - start, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }
    if (callback != null)
    {
      callback.end();
    }
  }

  public final void flush()
  {
    // Sizes are 2 floats per vertex for positions and texture coordinates and 4 for colours.
    positionBuffer = GLUtil.toFloatBuffer(positions, positionBuffer, 2 * (vertexCount / mode.value));
    texCoordBuffer = GLUtil.toFloatBuffer(texCoords, texCoordBuffer, 2 * (vertexCount / mode.value));

    colorBuffer = GLUtil.toFloatBuffer(colors, colorBuffer, 4 * (vertexCount / mode.value));
    indexBuffer = GLUtil.toShortBuffer(indices, indexBuffer, indexCount);

    int segments = pending.size();
    if (segments != 0)
    {
      // Indices added before the first addSegment are drawn without a callback; e.g. segments
      // starting at 0 and 12 with indexCount 30 draw nothing here, then 0 to 12 and 12 to 30.
      drawRange(null, 0, pending.get(0).start);
      for (int i = 0; i < segments - 1; i++)
      {
        Segment segment = pending.get(i);
        drawRange(segment, segment.start, pending.get(i + 1).start);
      }
      Segment segment = pending.get(segments - 1);
      drawRange(segment, segment.start, indexCount);
    }
    else
    {
      drawRange(null, 0, indexCount);
    }
    // Drawn segments return to the pool and the counts reset, so the next batch writes from offset
    // zero.
    for (int i = 0, n = pending.size(); i < n; i++)
    {
      pool.add(pending.get(i));
    }
    pending.clear();
    indexCount = 0;
    vertexCount = 0;
  }

  final void ensureCapacity(int additionalVertexCount, int additionalIndexCount)
  {
    float[] oldPositions = positions;
    positions = GLUtil.ensureFloatCapacity(positions, vertexCount + additionalVertexCount);

    // A new array makes the old buffer the wrong size, so it is dropped and flush passes null for
    // it.
    if (positions != oldPositions)
    {
      positionBuffer = null;
    }

    float[] oldTexCoords = texCoords;
    texCoords = GLUtil.ensureFloatCapacity(texCoords, vertexCount + additionalVertexCount);
    if (texCoords != oldTexCoords)
    {
      texCoordBuffer = null;
    }

    float[] oldColors = colors;
    // Colours need 4 floats per vertex, hence the division by mode.value.
    colors = GLUtil.ensureFloatCapacity(colors, 4 * ((vertexCount + additionalVertexCount) / mode.value));
    if (colors != oldColors)
    {
      colorBuffer = null;
    }

    short[] oldIndices = indices;
    indices = GLUtil.ensureShortCapacity(indices, indexCount + additionalIndexCount);
    if (indices != oldIndices)
    {
      indexBuffer = null;
    }
  }

  public final void addSegment(RenderCallback callback)
  {
    // Takes the oldest pooled segment if there is one.
    Segment segment = pool.size() > 0 ? pool.remove(0) : new Segment();
    segment.callback = callback;
    // Indices added from here until the next addSegment belong to this segment, so call it before
    // adding that segment's sprites.
    segment.start = indexCount;
    pending.add(segment);
  }

  /**
   * Called after writing; vertexOffset is in position floats, matching vertexCount.
   */
  final void advance(int vertexOffset, int indexOffset)
  {
    vertexCount += vertexOffset;
    indexCount += indexOffset;
  }
}
