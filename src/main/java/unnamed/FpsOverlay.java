/*
 * Shows the renderer's current frame rate as a bold centred number. It takes over the listener
 * slot of the renderer's FpsController, replacing any listener already there, and on each frame
 * posts a runnable to a Handler so the label changes on the thread that built this view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.opengl.GLRenderer;

public final class FpsOverlay extends LinearLayout
{
  /**
   * Handler() binds to the looper of the creating thread, so this view must be built on the UI
   * thread for the posted label updates to run there.
   */
  private final Handler    uiHandler = new Handler();

  public FpsOverlay(Context context, final GameEngine engine, final GLRenderer renderer)
  {
    super(context);

    final TextView label = new TextView(context);
    label.setGravity(Gravity.CENTER);
    label.setTextSize(16);
    label.setTypeface(label.getTypeface(), Typeface.BOLD);
    
    final Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        // A text colour of 0 would be fully transparent, so black is used in its place.
        int textColor = engine.getTextStyle().textColor != 0 ? engine.getTextStyle().textColor : Color.BLACK;
        label.setTextColor(textColor);
        
        // The rate is truncated to a whole number, e.g. 59.7 shows as 59.
        label.setText(String.valueOf((int)renderer.getFpsCounter().currentFps));
      }
    };
    
    renderer.getFpsCounter().listener = new FpsController.FrameListener()
    {
      @Override
      public void onFrame()
      {
        // One post per frame; each runnable reads the latest rate when it runs, not the rate at
        // posting time.
        uiHandler.post(runnable);
      }
    };
    addView(label, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
  }
}
