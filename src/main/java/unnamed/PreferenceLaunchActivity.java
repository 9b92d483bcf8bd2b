/*
 * Splash screen that starts CameraActivity once the splash finishes.
 */
package unnamed;

import android.content.Intent;

public class PreferenceLaunchActivity extends SplashActivity {

	@Override
	protected void onSplashFinished() {
		final Intent intent = new Intent(this, CameraActivity.class);
		startActivity(intent);
	}
	
}
