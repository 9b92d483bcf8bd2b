/*
 * Plays the side effects of the game state: sound, vibration and the camera torch. A FLASH trigger
 * starts a random skin sound and a repeating task. The task vibrates, pulses the torch briefly
 * when the flash mode is FLASH, refreshes the sparkles and retunes the sound rate, and it reposts
 * itself while the scene stays in FLASH. TORCH pauses the sound and keeps the torch on in FLASH
 * mode, and any other state pauses the sound and turns the torch off. streamId is shared between
 * the trigger handler and the task, and BUTTON actions play the skin's click sound.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;

import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.flash.engine.Action;
import com.dorlavia.flash.engine.State;

public final class FlashEffectsController extends ActionListener {
	private final RandomPicker random = new RandomPicker();
	final Vibrator vibrator;
	final Context context;
	final SharedPreferences preferences;
	final SoundPlayer soundPool;
	int streamId;
	final GameScene scene;
	final Handler handler = new Handler();
	/**
	 * Milliseconds the torch stays lit before torchOffTask runs.
	 */
	int retryDelay = 20;

	private final Runnable flashTask = new Runnable() {
		@Override
		public final void run() {
			if(SettingsFragment.isVibratorEnabled(preferences) && vibrator != null) {
				try {
					vibrator.vibrate(80L);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}

			if(SettingsFragment.getFlashMode(preferences) == FlashMode.FLASH) {
				FlashControllerProvider.getController(context).setTorch(true);
				handler.postAtTime(torchOffTask, SystemClock.uptimeMillis() + retryDelay);
			}
			GameLogic logic = scene.logic;
			logic.updateSparkles();
			soundPool.setRate(streamId, logic.getSpeedFactor());
			if(scene.hasState(State.FLASH)) {
				// The task reposts only while FLASH holds, so leaving FLASH ends the loop; the
				// delay comes from toAlpha of 1 - speed with 200.
				handler.postAtTime(this, SystemClock.uptimeMillis() + MathUtil.toAlpha(1.0F - scene.logic.speed, 200));
			}
		}
	};

	Runnable torchOffTask = new Runnable() {
		@Override
		public final void run() {
			// Leaves the torch lit if the scene has switched to TORCH in the meantime.
			if(!scene.hasState(State.TORCH)) {
				FlashControllerProvider.getController(context).setTorch(false);
			}
		}
	};
	
	public FlashEffectsController(Context context, GameScene scene, SharedPreferences preferences) {
		this.scene = scene;
		this.context = context;
		this.preferences = preferences;
		soundPool = new SoundPlayer(context);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		Skin[] skins = Skins.ALL;
		
		// The sounds and click of every skin are loaded up front, so later play calls can use any
		// of them.
		for(int i = 0; i < skins.length; i++) {
			Skin skin = skins[i];
			soundPool.loadSounds(skin.sounds);
			soundPool.loadSound(skin.resId);
		}
	}
	
	@Override
	public final void stop() {
	}

	@Override
	public final void onUpdate(GameEngine scene) {
	}

	@Override
	public final void onTrigger(GameEngine scene, Trigger trigger) {
		GameScene gameScene = (GameScene) scene;
		State state = (State) trigger;
		Skin skin = gameScene.skin;
		
		switch(state) {
		case FLASH:
			handler.post(flashTask);
			// Picks a random sound of the current skin and starts it at the current speed factor,
			// keeping its stream id for the rate updates and pauses.
			streamId = soundPool.play(skin.sounds[random.nextIndex(skin.sounds.length)], -1, gameScene.logic.getSpeedFactor());
			break;
		case TORCH:
			soundPool.pause(streamId);
			if(SettingsFragment.getFlashMode(preferences) == FlashMode.FLASH) {
				FlashControllerProvider.getController(context).setTorch(true);
			}
			break;
		default:
			soundPool.pause(streamId);
			FlashControllerProvider.getController(context).setTorch(false);
		}
	}
	
	@Override
	public final void onAction(GameScene scene, Action action) {
		if(action == Action.BUTTON) {
			soundPool.play(scene.skin.resId, 0, 1f);
		}
	}
}
