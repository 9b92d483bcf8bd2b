/*
 * Throws NullPointerException for a null argument and otherwise returns the argument itself, so
 * the check can sit inline.
 */
package unnamed;

public final class Checks
{
  public static <T> T requireNonNull(T obj)
  {
    if (obj == null)
      throw new NullPointerException();
    return obj;
  }
}
