/*
 * Base for renderers that draw a game from an engine and a skin into a SpriteBatch. Engine,
 * context, batch and skin are set through separate methods and stay null until then; subclasses
 * supply draw.
 */
package unnamed;

import android.content.Context;

public abstract class SkinnedRenderer<ENGINE extends GameEngine, SKIN extends Layout>
{
  @SuppressWarnings("unused")
  protected final String tag = Logs.tagFor("max ", getClass());

  protected Context  context;
  protected ENGINE   engine;
  protected SpriteBatch  batch;
  protected SKIN          skin;

  public abstract void draw(SpriteBatch spriteBatch);

  public final void setBatch(SpriteBatch batch)
  {
    this.batch = batch;
  }

  public final void setSkin(SKIN skin)
  {
    this.skin = skin;
  }

  public final void init(ENGINE engine, Context activity)
  {
    this.engine = engine;
    this.context = activity;
  }
}
