/*
 * Reads a texture atlas description from a properties file and turns named regions into Sprites.
 * Each region value is four space-separated integers x, y, width and height in texture pixels,
 * while texture.width and texture.height give the atlas size. The constructor also derives
 * whole-number scale factors from the largest region, and getRegion converts one region to pixel
 * bounds plus normalised texture coordinates.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public final class TextureSkin
{
  public static final Bounds FULL_UV = new Bounds();
  private final ResourceProperties properties;
  public final int       textureWidth;
  public final int       textureHeight;

  public int             scaleX;
  public int             scaleY;

  public float           opacity;

  /** World units per skin pixel, set by the layout. */
  public float           scale;

  public final int       textureResId;

  public TextureSkin(String file)
  {
    properties = new ResourceProperties();
    properties.load(file);

    textureWidth = properties.getInteger("texture.width");
    textureHeight = properties.getInteger("texture.height");
    
    textureResId = 2131099779;
    
    computeScale();
  }

  private void computeScale()
  {
    // The region with the largest area decides the scale; e.g. a 1024 by 512 texture whose largest
    // region is 256 by 128 gives scaleX 4 and scaleY 4.
    int maxArea = 0;
    int maxWidth = 0;
    int maxHeight = 0;
    for (String value : (Collection<String>) (Collection) properties.properties.values())
    {
      value = value.trim();
      String[] values = value.split(" ");
      if (values.length == 4)
      {
        int w = Integer.parseInt(values[2]);
        int h = Integer.parseInt(values[3]);

        int area = w * h;
        if (area > maxArea)
        {
          maxArea = area;
          maxWidth = w;
          maxHeight = h;
        }
      }
    }
    // Truncated toward zero; with no four-part value maxWidth stays 0, the division gives infinity
    // and the cast yields Integer.MAX_VALUE.
    scaleX = (int) (textureWidth / (double) maxWidth);
    scaleY = (int) (textureHeight / (double) maxHeight);
  }

  public final Sprite getRegion(String key, int inset)
  {
    Sprite sprite = new Sprite();

    Bounds uv;
    // Headless runs skip the lookup: the sprite keeps its default bounds and gets a default Bounds
    // as uv.
    if (GameEngine.headless)
    {
      uv = new Bounds();
    }
    else
    {
      String rawValue = properties.getString(key);
      rawValue = rawValue.trim();
      String[] values = rawValue.split(" ");

      if (values.length == 4)
      {
        // Each adjustment divides 0 by a scale, which casts to 0 even when the scale is 0, so the
        // bounds are exactly x, y, x+width and y+height.
        sprite.bounds.left = Integer.parseInt(values[0]) + ((int) (0 / (float) scaleX));
        sprite.bounds.top = Integer.parseInt(values[1]) + ((int) (0 / (float) scaleY));
        sprite.bounds.right = Integer.parseInt(values[0]) + Integer.parseInt(values[2]) - ((int) (0 / (float) scaleX));
        sprite.bounds.bottom = Integer.parseInt(values[1]) + Integer.parseInt(values[3]) - ((int) (0 / (float) scaleY));

        // The inset trims the texture rectangle on each side; e.g. x 64, inset 1 and texture width
        // 256 give a left of 65/256.
        float textureLeft = (sprite.bounds.left + inset) / (float) textureWidth;
        float textureTop = (sprite.bounds.top + inset) / (float) textureHeight;
        float textureRight = (sprite.bounds.left - inset + sprite.bounds.width()) / (float) textureWidth;
        float textureBottom = (sprite.bounds.top - inset + sprite.bounds.height()) / (float) textureHeight;
        uv = new Bounds(textureLeft, textureTop, textureRight, textureBottom);
      }
      else
      {
        // Reached for any value that does not split into exactly four parts; the parts found go
        // into the message.
        throw new IllegalStateException("\"" + key + "\" not found in skin " + Arrays.toString(values));
      }
    }
    sprite.uv = uv;
    return sprite;
  }

  public final Sprite[] getRegions(String prefix, int from, int to)
  {
    // Keys run from prefix+from to prefix+to inclusive, e.g. "d", 0, 9 gives d0 to d9 and ten
    // sprites, each with no inset; to one below from gives an empty array.
    Sprite[] sprites = new Sprite[to - from + 1];

    for (int i = 0; i < sprites.length; i++)
    {
      int k = from + i;
      String key = prefix + k;
      sprites[i] = getRegion(key, 0);
    }
    return sprites;
  }
  
}
