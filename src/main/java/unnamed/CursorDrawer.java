/*
 * Draws the two slider cursors unless paused; the left cursor follows brightness and the right
 * follows speed.
 */
package unnamed;

import com.dorlavia.flash.engine.State;

public final class CursorDrawer extends SkinnedRenderer<GameScene, GameLayout> {
	
	@Override
	public final void draw(SpriteBatch batch) {
		if(!engine.hasState(State.PAUSE)) {
			SpriteInstance leftCursor = SpriteInstance.DEFAULT.create(((GameLayout) engine.getLayout()).leftCursor.sprite);
			GameLogic logic = engine.logic;
			CursorLayout leftCursorLayout = ((GameLayout) logic.scene.getLayout()).leftCursor;
			// The 0..1 value is lerped between the cursor bounds' bottom and top into the sprite's
			// scale field; GameLogic.onTouch inverts this with inverseLerp on the same bounds.
			leftCursor.scale = MathUtil.lerp(logic.brightness, leftCursorLayout.bounds.bottom, leftCursorLayout.bounds.top);
			leftCursor.draw(batch);
			
			SpriteInstance rightCursor = SpriteInstance.DEFAULT.create(((GameLayout) engine.getLayout()).rightCursor.sprite);
			CursorLayout rightCursorLayout = ((GameLayout) logic.scene.getLayout()).rightCursor;
			rightCursor.scale = MathUtil.lerp(logic.speed, rightCursorLayout.bounds.bottom, rightCursorLayout.bounds.top);
			rightCursor.draw(batch);
		}
	}
}
