/*
 * Runs the toy's state: a time-driven fade level, the brightness and speed sliders, torch mode and
 * sparkle picking. onUpdate turns the time since animationStart into flashLevel, which falls when
 * fadingOut is false and rises when it is true. It sets FLASH or TORCH only at an exact level of
 * 1, and NORMAL otherwise. onTouch routes presses to cursors and buttons, and updateFade reverses
 * the fade from the level already reached. Slider values go to the scene settings on PAUSE and are
 * read back on the first trigger after a pause.
 */
package unnamed;

import android.graphics.Color;

import com.dorlavia.flash.engine.Action;
import com.dorlavia.flash.engine.State;

import java.util.List;

public final class GameLogic extends Behavior {
	/**
	 * getSparkleColor blends neighbouring entries; a brightness of 1 or more gives the first entry
	 * and a brightness of 0 or less gives the last.
	 */
	private static final int[] SPARK_COLORS = new int[] {
		Color.RED,
		Color.YELLOW,
		Color.MAGENTA,
		Color.BLUE,
		Color.CYAN,
		Color.GREEN,
		Color.WHITE,
	};
	
	public float speed;
	public float brightness;
	public boolean extraEffectOn;
	/**
	 * Length in milliseconds of one full fade, and the window that updateFade measures against.
	 */
	private final long blinkPeriod = 100L;
	public boolean sparkleDirection;
	public Sprite sparkleLeft;
	public Sprite sparkleRight;
	public GameScene scene;
	public float flashLevel;
	public final RandomPicker leftSparkles = new RandomPicker();
	public final RandomPicker rightSparkles = new RandomPicker();
	private long animationStart;
	private boolean fadingOut;
	public boolean dimmed;
	private boolean torchMode;
	private long lastBlinkTime;
	/**
	 * Starts true, so the first trigger that is not PAUSE loads the slider values from the
	 * settings.
	 */
	private boolean paused = true;
	
	private void updateFade(boolean fadeOut, boolean force) {
		// Timing is recomputed only when the direction changes, unless force is set.
		if(fadingOut != fadeOut || force) {
			fadingOut = fadeOut;
			long t1 = System.currentTimeMillis();
			// continue from the level already reached instead of jumping
			long dt = Math.max(blinkPeriod - (t1 - animationStart), 0L);
			// Example: 30 ms into the fade, dt is 70, so animationStart moves to 70 ms ago; a
			// level of 0.7 stays 0.7 while its direction flips. Past 100 ms, dt is 0 and the new
			// fade starts from now.
			animationStart = t1 - dt;
		}
	}
	
	private void reset() {
		// With animationStart at 0, the next onUpdate sees far more than blinkPeriod elapsed and,
		// since fadingOut is false, sets NORMAL.
		animationStart = 0L;
		fadingOut = false;
		torchMode = false;
	}
	
	@Override
	public final void stop() {
		reset();
	}
	
	@Override
	public final void onUpdate(GameEngine abstractScene) {
		GameScene scene = (GameScene) abstractScene;
		this.scene = scene;

		float progress = MathUtil.inverseLerp(System.currentTimeMillis() - animationStart, 0f, blinkPeriod);
		
		flashLevel = !fadingOut ? 1.0f - progress : progress;

		// Only an exact level of 1 reaches FLASH or TORCH; every level in between keeps the scene
		// NORMAL.
		scene.setState(flashLevel == 1f ? (torchMode ? State.TORCH : State.FLASH) : State.NORMAL);
		
		if(extraEffectOn) {
			// While the effect is on, the scene is shifted by the cursorOffset that SkinLayout
			// computes.
			scene.setOffset(((GameLayout) scene.getLayout()).cursorOffset);
		} else {
			scene.setOffset(0.0f);
		}
		
		updateSparkles();
	}
	
	@Override
	public final void onTrigger(GameEngine scene, Trigger trigger) {
		if(trigger == State.PAUSE) {
			reset();
			// the slider values and the effect go to the settings, which the screen stores
			scene.settings.colorRatio = brightness;
			scene.settings.flashRatio = speed;
			scene.settings.moveBottom = extraEffectOn;
		} else if(paused) {
			brightness = scene.settings.colorRatio;
			speed = scene.settings.flashRatio;
			extraEffectOn = scene.settings.moveBottom;
		}
		paused = trigger == State.PAUSE;
	}
	
	@Override
	public final void onTouch(List<TouchEvent> touchEvents) {
		if(scene != null) {
			GameLayout layout = (GameLayout) scene.getLayout();
			
			if(layout != null) {
				CursorLayout leftCursor = layout.leftCursor;
				CursorLayout rightCursor = layout.rightCursor;
				Bounds torchButton = layout.torchButton;
				Bounds effectButton = layout.effectButton;
				Bounds flashButton = layout.flashButton;
				
				for(int i = 0; i < touchEvents.size(); i++) {
					TouchEvent touch = touchEvents.get(i);

					switch(touch.action) {
					case ACTION_DOWN:
					case ACTION_LONG_DOWN:
						// Each test is separate, so a later hit overwrites touch.target; hitting
						// the right cursor or the torch button also leaves torch mode.
						if(leftCursor.bounds.contains(touch.x, touch.y, leftCursor.size)) {
							touch.target = leftCursor;
						}
						
						if(rightCursor.bounds.contains(touch.x, touch.y, rightCursor.size)) {
							touch.target = rightCursor;
							torchMode = false;
						}
						
						if(torchButton.contains(touch.x, touch.y)) {
							if(layout.layoutReady) {
								// round button: only touches inside the circle count
								float dx = touch.x - torchButton.centerX();
								float dy = touch.y - torchButton.centerY();
								if((float) Math.sqrt(dx * dx + dy * dy) < torchButton.width() / 2f) {
									touch.target = torchButton;
									torchMode = false;
								}
							} else {
								// Before the layout has been placed, the rectangle test alone
								// decides the torch button hit.
								touch.target = torchButton;
								torchMode = false;
							}
						}

						if(flashButton.contains(touch.x, touch.y)) {
							// Example: in FLASH with torchMode false, a press sets torchMode to
							// true, makes the level rise toward 1 and switches the scene straight
							// to TORCH.
							torchMode = !torchMode;
							updateFade(torchMode, false);
							scene.notifyListeners(Action.BUTTON);

							if(scene.hasState(State.FLASH)) {
								scene.setState(State.TORCH);
							}
						}
						
						if(effectButton.contains(touch.x, touch.y)) {
							extraEffectOn = !extraEffectOn;
							scene.notifyListeners(Action.BUTTON);
						}

						if (touch.target != null) {
							// Any captured target makes the level rise toward 1; force is
							// torchMode, so in torch mode the timing is recomputed even when the
							// direction is unchanged.
							updateFade(true, torchMode);
						}
						// fall through: a press also sets the cursor value
					case ACTION_MOVE:
						// A press falls through to here, so the value jumps to the touch point;
						// this is the inverse of the lerp that CursorDrawer uses.
						if(touch.target == leftCursor) {
							brightness = MathUtil.inverseLerp(touch.y, leftCursor.bounds.bottom, leftCursor.bounds.top);
						} else if(touch.target == rightCursor) {
							speed = MathUtil.inverseLerp(touch.y, rightCursor.bounds.bottom, rightCursor.bounds.top);
						}
						break;
					case UNKNOWN:
					case ACTION_UP:
						// Only a single-touch release outside torch mode starts the level falling
						// again; multi-touch releases and torch mode leave the fade as it is.
						if(touchEvents.size() == 1 && !torchMode) {
							updateFade(false, false);
						}
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Called from onUpdate and from the FlashEffectsController task; it needs scene to be set,
	 * which onUpdate does first.
	 */
	public final void updateSparkles() {
		SparkleLayout sparkles = ((GameLayout) scene.getLayout()).sparkles;
		if(scene.hasState(State.FLASH)) {
			long t = System.currentTimeMillis();
			long dt = t - lastBlinkTime;
			// New sparkles are picked at most once per period, and the period comes from toAlpha
			// of 1 - speed with 50.
			long period = MathUtil.toAlpha(1.0f - speed, 50);
			if(dt > period) {
				this.sparkleLeft = leftSparkles.pick(sparkles.leftSprites);
				this.sparkleRight = rightSparkles.pick(sparkles.rightSprites);
				this.sparkleDirection = !sparkleDirection;
				lastBlinkTime = t;
			}
		} else {
			this.sparkleRight = null;
			this.sparkleLeft = null;
		}
	}
	
	public final float getSpeedFactor() {
		// Sound rate derived from speed with the bounds 0.75 and 1.5, used both to start and to
		// retune the flash sound.
		return MathUtil.lerp(speed, 0.75f, 1.5f);
	}
	
	public final int getSparkleColor() {
		float t = 1.0f - this.brightness;
		int size = SPARK_COLORS.length;
		
		if(t <= 0.0f) {
			return(SPARK_COLORS[0]);
		} else if(t >= 1.0f) {
			return(SPARK_COLORS[size - 1]);
		} else {
			int lowerIndex;
			int upperIndex;
			float t2;
			
			// Example: brightness 0.25 gives t 0.75 and 0.75 × 6 = 4.5, so entries 4 and 5 (cyan
			// and green) are blended with t2 0.5. Because t is below 1, upperIndex is at most 6.
			lowerIndex = (int) (t * (size - 1));
			upperIndex = lowerIndex + 1;
			
			t2 = (t * (size - 1)) - lowerIndex;
			
			int from = SPARK_COLORS[lowerIndex];
			int to = SPARK_COLORS[upperIndex];
			
			return(Color.argb(
			ColorUtil.interpolate(Color.alpha(from), Color.alpha(to), t2),
			ColorUtil.interpolate(Color.red(from), Color.red(to), t2),
			ColorUtil.interpolate(Color.green(from), Color.green(to), t2),
			ColorUtil.interpolate(Color.blue(from), Color.blue(to), t2)));
		}
	}
}
