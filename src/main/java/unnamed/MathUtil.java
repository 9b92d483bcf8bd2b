package unnamed;

public final class MathUtil
{
  /**
   * Inverse linear interpolation of t between min & max, clamped to [0,1].
   * 
   * @return v such as t = min + v * (max - min)
   */
  public static float inverseLerp(float t, float min, float max)
  {
    // Values below min give 0 and values above max give 1. For example, t=5 with min=0 and max=10
    // gives 0.5. When min equals max, this divides by zero.
    float tmin = Math.max(t - min, 0);
    float range = max - min;
    return Math.min(tmin, range) / range;
  }

  /**
   * Maps a factor in 0..1 to an alpha from 0x10 (16) up to maxAlpha.
   */
  public static int toAlpha(float factor, int maxAlpha)
  {
    float clampedFactor = Math.min(Math.max(factor, 0), 1);
    float alphaRange = maxAlpha - 0x10;
    return (int) (0x10 + (alphaRange * clampedFactor));
  }

  public static float lerp(float t, float min, float max)
  {
    float clampedT = Math.min(Math.max(t, 0), 1);
    return min + ((max - min) * clampedT);
  }

}
