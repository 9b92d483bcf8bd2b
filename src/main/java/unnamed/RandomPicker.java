/*
 * Picks random indices or array elements, never the same index twice in a row for one picker when
 * there are at least two choices.
 */
package unnamed;

import java.util.Random;

public final class RandomPicker
{
  private static final Random RANDOM = new Random();
  private int                 lastIndex;

  public RandomPicker()
  {
  }

  public final int nextIndex(int size)
  {
    int idx = RANDOM.nextInt(size);
    // A repeat is replaced by the next index, wrapping to 0, so the index after the last one is
    // twice as likely; lastIndex starts at 0, so with size 3 the first call gives 1 or 2.
    if (idx == lastIndex)
    {
      idx++;
      if (idx > (size - 1))
        idx = 0;
    }
    lastIndex = idx;
    return idx;
  }
  
  public final <T> T pick(T[] array)
  {
    int index = nextIndex(array.length);
    return array[index];
  }
}
