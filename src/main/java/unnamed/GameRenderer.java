/*
 * Sets up GL rendering at fixed height with additive blending, and registers the body, sparkle and
 * cursor drawers in that order.
 */
package unnamed;

import android.content.Context;

import com.dorlavia.android.util.opengl.GLRenderer;

public class GameRenderer extends GLRenderer<GameScene> {

	public GameRenderer(Context context) {
		super(context, ScreenMode.FIXED_HEIGHT, new SkinnedRenderer[] {new BodyDrawer(), new FlashDrawer(), new CursorDrawer()});
	}

	@Override
	public final RenderCallback getBlendState() {
		return blendAdditive;
	}
}
