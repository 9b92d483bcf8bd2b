/*
 * Hooks that SpriteBatch calls just before and after drawing one segment.
 */
package unnamed;

public interface RenderCallback
{
   public void begin();
   public void end();   
}
