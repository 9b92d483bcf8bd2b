/*
 * Holds frame-rate counters and a frame-rate cap that callers step up or down, always kept between
 * 1 and 60. Its public fields are read and written directly, and its one FrameListener slot is
 * filled by FpsOverlay.
 */
package unnamed;

import android.util.Log;

public final class FpsController
{
  protected final String tag      = Logs.tagFor("max-u ", getClass());

  public long            lastFpsTime;
  public long            averageStartTime;
  public int             totalFrames;
  public int             frameCount;
  
  public float           currentFps;
  public float           averageFps;
  public float maxFps = 60.0f;
  public long lastFrameTime;
  
  /**
   * Runs after every step so the cap stays within 1 to 60, then logs the new value.
   */
  private void clampFps()
  {
    if (maxFps < 1.0f)
      maxFps = 1.0f;
    if (maxFps > 60.0f)
      maxFps = 60.0f;
    
    Log.i(tag, "Max fps :"+maxFps);
  }
  
  /**
   * Steps by 5 at or above 10 and by 1 below it, so 9 goes to 10 and then 15.
   */
  public final void increaseFps()
  {
    if (maxFps >= 10.0f)
      maxFps += 5.0f;
    else
      maxFps += 1.0f;
   
    clampFps();
  }
  
  /**
   * Mirrors increaseFps: 12 drops to 7 and 9 to 8, and anything below 1 is raised back to 1.
   */
  public final void decreaseFps()
  {
    if (maxFps >= 10.0f)
      maxFps -= 5.0f;
    else
      maxFps -= 1.0f;
   
    clampFps();
  }
  
  public interface FrameListener
  {
    void onFrame();
  }
  
  public FrameListener listener;
}
