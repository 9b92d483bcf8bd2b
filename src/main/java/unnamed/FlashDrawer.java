/*
 * Draws the left and right sparkle sprites only in FLASH state, tinted with the sparkle colour and
 * scaled by the layout's sparkle scale.
 */
package unnamed;

import com.dorlavia.flash.engine.State;

public final class FlashDrawer extends SkinnedRenderer<GameScene, GameLayout> {
	
	@Override
	public final void draw(SpriteBatch batch) {
		if(engine.hasState(State.FLASH)) {
			GameLogic logic = engine.logic;
			// sparkleDirection flips each time GameLogic picks new sparkles, so both sprites
			// switch between direction 1 and -1 together.
			float dir = logic.sparkleDirection ? -1f : 1f;
			
			drawSparkle(batch, logic.sparkleLeft, dir);
			drawSparkle(batch, logic.sparkleRight, dir);
		}
	}
	
	private void drawSparkle(SpriteBatch batch, Sprite sparkle, float dir) {
		// GameLogic sets the sparkles to null outside FLASH, and null sparkles are skipped.
		if(sparkle != null) {
			SpriteInstance sprite = SpriteInstance.DEFAULT.create(sparkle);
			SparkleLayout sparkleLayout = ((GameLayout) engine.getLayout()).sparkles;
			sprite.scale = sparkleLayout.scale;
			GameLogic logic = engine.logic;
			sprite.color = logic.getSparkleColor();
			sprite.direction = dir;
			
			sprite.draw(batch);
		}
	}
}
