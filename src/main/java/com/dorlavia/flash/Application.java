/*
 * Application object for the whole app, owning one GameScene. On creation it loads the default
 * shared preferences, builds a FlashEffectsController from them, installs that controller on the
 * scene under the scene's lock, and sets the skin named by the saved sound setting. from and
 * getCore reach this object from any Context through its application context.
 */
package com.dorlavia.flash;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.BaseApplication;
import unnamed.FlashEffectsController;
import unnamed.GameScene;
import unnamed.SettingsFragment;
import unnamed.Skins;

public class Application extends BaseApplication {

	final public GameScene core = new GameScene();
	private FlashEffectsController controller;
	
	
	public SharedPreferences preferences;

	public static Application from(Context context) {
		// The cast works only when this class is the app's declared Application class.
		return (Application) context.getApplicationContext();
	}

	public static GameScene getCore(Context context) {
		return ((Application)(context.getApplicationContext())).core;
	}

	@Override
	public void onCreate() {
		super.onCreate();


		// Loaded first because both the controller and the skin lookup read these preferences.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		this.controller = new FlashEffectsController(this, this.core, preferences);

		// The controller is assigned and announced inside one locked block, so other code that
		// takes the same lock sees both steps together.
		synchronized (this.core.lock) {
			this.core.flashController = this.controller;
			this.core.onControllerChanged(this.core.flashController);
		}

		this.core.skin = Skins.findByName(SettingsFragment.getSoundName(preferences));


	}



}
