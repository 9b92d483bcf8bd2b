/*
 * Places everything on screen from one texture skin. The constructor loads the sprites, and
 * updateLayout computes one scale that fits the body sprite into the view and applies it to every
 * sprite. It then positions the buttons, the body fill area, the sparkles and the cursors at fixed
 * skin offsets from the body's top-left corner, each multiplied by that scale. The torch button
 * must be placed before the body bounds, fill base and cursors, since they read its bounds.
 */
package unnamed;

import android.graphics.Color;

public final class SkinLayout extends GameLayout {
	
	public SkinLayout(GameEngine scene) {
		super(scene);
		this.mode = 1;
		
		skin = new TextureSkin("/skin1.properties");
		whiteSprite = skin.getRegion("white", 2);
		body = new BodyLayout(skin.getRegion("body", 0));
		sparkles = new SparkleLayout(skin.getRegions("sparkle", 1, 4), skin.getRegions("sparkle", 4, 8));
		leftCursor = new CursorLayout(skin.getRegion("cursor", 0));
		rightCursor = new CursorLayout(skin.getRegion("cursor", 0));
		backgroundColor = Color.rgb(65, 65, 65);
	}
	
	@Override
	public final void updateLayout() {
		{
			double bodyWidth;
			double bodyHeight;
	
			TextureSkin skin = this.skin;
			GameEngine scene = this.engine;
			bodyWidth = body.sprite.area.width();
			bodyHeight = body.sprite.area.height();
			
			// fit the body sprite into the visible area
			Bounds viewBounds = scene.getViewBounds();
			// Example: a 600x900 view and a 500x1000 body give min(0.9, 1.2) = 0.9, so the height
			// is the limiting side.
			skin.scale = (float) Math.min(viewBounds.height() / bodyHeight, viewBounds.width() / bodyWidth);
		}
		
		{
			body.sprite.setScale(skin.scale);
		}
		
		{
			SparkleLayout sparkles = this.sparkles;
			float scale = skin.scale;
			
			for(int i = 0; i < sparkles.leftSprites.length; i++) {
				sparkles.leftSprites[i].setScale(scale);
			}

			for(int i = 0; i < sparkles.rightSprites.length; i++) {
				sparkles.rightSprites[i].setScale(scale);
			}
		}
		
		{
			leftCursor.sprite.setScale(skin.scale);
			rightCursor.sprite.setScale(skin.scale);
		}
		
		{
			Bounds bounds = body.sprite.position;
			// Sets the body top to minus half the gap between the engine height and the view
			// height; for example, 1000 and 900 give -50.
			bounds.setTop(-(this.engine.getBounds().height() - this.engine.getViewBounds().height()) / 2f);
			final float x0Pos = bounds.left;
			final float y0Pos = bounds.top;

			{
				float buttonSize = skin.scale * 180f;
				// Example: at scale 0.5 the torch button is 90 units square, placed at x0 + 126
				// and y0 - 268.
				torchButton.setSizeAt(buttonSize, buttonSize, x0Pos + skin.scale * 252f, y0Pos - skin.scale * 536f);
				// From here on, GameLogic tests torch touches against the button's circle instead
				// of its rectangle.
				layoutReady = true;
			}

			{
				float buttonSize = skin.scale * 60f;
				float buttonY = y0Pos - skin.scale * 678f;

				effectButton.setSizeAt(buttonSize, buttonSize, x0Pos + skin.scale * 194f, buttonY);
				flashButton.setSizeAt(buttonSize, buttonSize, x0Pos + skin.scale * 310f, buttonY);
			}

			{
				// The fill area's bottom is the torch button's bottom, so the button must already
				// be placed.
				body.bounds.setCorners(x0Pos + skin.scale * 100f, y0Pos - skin.scale * 110f, x0Pos + skin.scale * 400f, torchButton.bottom);
			}

			{
				body.fillBase = torchButton.top;
				body.color = Color.BLACK;
			}
			
			{
				SparkleLayout sparkles = this.sparkles;
				float top = y0Pos - skin.scale * 45f;
				for(int i = 0; i < sparkles.leftSprites.length; i++) {
					sparkles.leftSprites[i].position.setTop(top);
				}

				for(int i = 0; i < sparkles.rightSprites.length; i++) {
					sparkles.rightSprites[i].position.setTop(top);
				}
			}
			
			{
				placeCursor(leftCursor, torchButton.centerX() - skin.scale * 120f, torchButton.centerY());
				// The cursors sit 120 scaled units on either side of the torch button centre, at
				// its centre height.
				placeCursor(rightCursor, torchButton.centerX() + 120f * skin.scale, torchButton.centerY());
			}

			{
				// cursorOffset is the body bottom minus the left cursor's bottom, plus half the
				// cursor height; GameLogic uses it as the scene offset while the effect is on.
				cursorOffset = -(leftCursor.bounds.bottom - bounds.bottom);
				cursorOffset += leftCursor.bounds.height() / 2.0f;
			}
		}
	}
	
	private void placeCursor(CursorLayout cursorLayout, float x, float y) {
		cursorLayout.sprite.position.setLeft(x);
		// The touch bounds are as wide as the sprite and 200 scaled units tall, at the given
		// position.
		cursorLayout.bounds.setSizeAt(cursorLayout.sprite.position.width(), 200f * skin.scale, x, y);
		cursorLayout.size = cursorLayout.sprite.position.width() / 4f;
	}
}
