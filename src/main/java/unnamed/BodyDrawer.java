/*
 * Draws the body screen unless the game is paused. It draws a flat board in body.color, then a
 * fill coloured with the sparkle colour, then the flash button, then the body sprite. Every quad
 * except the body sprite reuses the layout's white sprite texture, tinted before each draw.
 */
package unnamed;

import com.dorlavia.flash.engine.State;

public final class BodyDrawer extends SkinnedRenderer<GameScene, GameLayout> {

	@Override
	public final void draw(SpriteBatch batch) {
		if(!engine.hasState(State.PAUSE)) {
            BodyLayout body = ((GameLayout) engine.getLayout()).body;
            Bounds bounds = body.bounds;
            SpriteInstance boardSprite = SpriteInstance.DEFAULT.create(((GameLayout) engine.getLayout()).whiteSprite.texture).place(bounds);
			boardSprite.color = body.color;
            boardSprite.draw(batch);

            GameLogic logic = engine.logic;
            // A flashLevel strictly between 0 and 1 means a fade is still running, so the fill
            // shows even while the scene is NORMAL.
            boolean flashOn = logic.flashLevel > 0.0f && logic.flashLevel < 1.0f;
            // The fill top is lerped between body.fillBase (the torch button top) and the body top,
            // so it grows as flashLevel moves.
            if (flashOn || engine.hasState(State.FLASH) || engine.hasState(State.TORCH)) {
                SpriteInstance flashSprite = SpriteInstance.DEFAULT.create(((GameLayout) engine.getLayout()).whiteSprite.texture).place(bounds.left, MathUtil.lerp(logic.flashLevel, ((GameLayout) logic.scene.getLayout()).body.fillBase, ((GameLayout) logic.scene.getLayout()).body.bounds.top), bounds.right, bounds.bottom);
                flashSprite.color = engine.logic.getSparkleColor();
                flashSprite.draw(batch);
            }

            Bounds button = ((GameLayout) engine.getLayout()).flashButton;
			int buttonColor = ((GameLayout) engine.getLayout()).backgroundColor;
			// In TORCH state the button takes the sparkle colour; otherwise it keeps the
			// background colour.
			if(engine.hasState(State.TORCH)) {
				buttonColor = logic.getSparkleColor();
			}

			SpriteInstance buttonSprite = SpriteInstance.DEFAULT.create(((GameLayout) engine.getLayout()).whiteSprite.texture).place(button);
			buttonSprite.color = buttonColor;
            buttonSprite.draw(batch);

			// The body artwork is drawn last, after the board, fill and button quads.
			SpriteInstance.DEFAULT.create(((GameLayout) engine.getLayout()).body.sprite).draw(batch);
		}
	}
}
