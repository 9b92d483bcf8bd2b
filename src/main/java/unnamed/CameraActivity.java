/*
 * Camera screen that, in onShow, stacks a camera preview, a header panel and a SceneView rendering
 * the app's GameScene inside one FrameLayout. The header row holds a settings icon, a flexible
 * spacer and, in the free version, an apps icon, and the row's measured height is passed to the
 * scene. onHide pauses the scene view, switches the core to PAUSE and saves three of its settings
 * to preferences. onDismiss reads those and other settings back into the core, returns it to
 * NORMAL, resumes the view and raises the views to the top.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.camera.flash.FlashMode;
import com.dorlavia.flash.Application;
import com.dorlavia.flash.engine.State;

public class CameraActivity extends BaseActivity {

	/** Layout contenant les autres layouts (fond, header...) */
	private FrameLayout rootLayout;

	/**
	 * Created in onShow; onHide and onDismiss use it without a null check, so they depend on
	 * onShow having run first.
	 */
	private SceneView<GameScene> contentLoader;

	private LinearLayout headerLayout;
	
	protected PanelLayout centerView;

	private ImageView appsView;
	
	@Override
	public final FlashMode getFlashMode() {
		return SettingsFragment.DEFAULT_FLASH;
	}

	@Override
	public final boolean hasCameraUse() {
		return true;
	}
	@Override
	public final boolean hasFlashSupport() {
		return true;
	}
	
	@Override
	public void onShow() {
		super.onShow();

		final GameScene scene = Application.getCore(this);
		// prefs is filled in by the base onCreate, so onShow has to run after it.
		scene.setSkinVersion(SettingsFragment.getSkinVersion(prefs));

		// onLoaded may fire off the UI thread, so the background change is posted with
		// runOnUiThread. The null check covers a load that finishes before centerView is assigned
		// further down.
		final GameRenderer renderer = new GameRenderer(CameraActivity.this) {
			@Override
			protected final void onLoaded() {
				CameraActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						if(centerView != null) {
							centerView.setBackgroundColor(Color.TRANSPARENT);
						}
					}
				});
			}
		};
		contentLoader = new SceneView<GameScene>(this, scene, prefs, renderer);
		contentLoader.drawer = new SceneDrawer<GameScene>();
		
		rootLayout = new FrameLayout(this);
		// Preview, panel and scene view are all added to this root, and FrameLayout draws later
		// children above earlier ones.
		setContentView(rootLayout);

		attachCameraPreview(rootLayout);
		
		final int paddingPx = BitmapUtils.dpToPx(this, 15);
		final int innerPaddingPx = BitmapUtils.dpToPx(this, 15);
		final int iconPx = BitmapUtils.dpToPx(this, 30);
		// With 15 dp padding and a 30 dp icon, iconSize is 45 dp, and each createIcon call below
		// gets 45 + 15 = 60 dp for both sizes.
		final int iconSize = paddingPx + iconPx;
		
		final LinearLayout layout = Style.createLinearLayout(this);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Setting : 
		{
			final ImageView iconView = createIcon(ResourceIds.DrawableIds.ic_action_pref, iconSize + innerPaddingPx, iconSize + paddingPx);
			iconView.setOnClickListener(new PreferencesClickListener(this));
			iconView.setOnTouchListener(new CameraTouchListener(this));
			iconView.setPadding(paddingPx, paddingPx, innerPaddingPx, paddingPx);
			layout.addView(iconView);
		}
		{
			final View view = Style.createLinearLayout(this);
			// Weight 1 gives this empty layout the row's spare room, pushing the apps icon to the
			// far end.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			layout.addView(view);
		}
		// INFO apps :
		ImageView view = null;
		// The apps icon exists only in the free version; otherwise appsView stays null and the row
		// ends with the spacer.
		if(isFreeVersion()) {
			final ImageView iconView = createIcon(ResourceIds.DrawableIds.ic_action_apps, iconSize + innerPaddingPx, iconSize + paddingPx);
			iconView.setOnClickListener(new InfosAppsClickListener(this));
			view = iconView;
		}
		appsView = view;
		if(appsView != null) {
			appsView.setPadding(innerPaddingPx, paddingPx, paddingPx, paddingPx);
			layout.addView(appsView);
		}
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		headerLayout = layout;
		headerLayout.setGravity(Gravity.TOP);
		centerView = new PanelLayout(this) {
			@Override
			public final void onHeightChanged(int height) {
				// Adds 2 dp to the measured height, so a 60 dp header is passed on as 62 dp worth
				// of pixels.
				scene.setHeaderHeight(height + BitmapUtils.dpToPx(CameraActivity.this, 2));
			}
		};
		centerView.setCenter(headerLayout);
		
		rootLayout.addView(centerView);
		rootLayout.addView(contentLoader);

		contentLoader.setLoadingViewToGones(centerView);
		contentLoader.attachTo(rootLayout);
	}

	@Override
	public void onPreferences() {
		Intent intent = new Intent(this, SettingsFragment.class);
		startActivity(intent);
	}

	@Override
	public final void onHide() {
		super.onHide();
		contentLoader.onPause();
		final Application application = Application.from(this);
		application.core.setState(State.PAUSE);
		
		// Writes the core's current values to preferences, ready for onDismiss to read them back.
		SettingsFragment.saveColorRatio(application.preferences, application.core.settings.colorRatio);
		SettingsFragment.saveFlashRatio(application.preferences, application.core.settings.flashRatio);
		SettingsFragment.saveMoveBottom(application.preferences, application.core.settings.moveBottom);
	}
	
	@Override
	public final void onDismiss() {
		super.onDismiss();
		final Application application = Application.from(this);
		final GameLayout layout =  (GameLayout) application.core.getLayout();
		// With flash on the layout background is transparent; otherwise it takes the stored
		// background color.
		if(SettingsFragment.isFlashOn(application.preferences)) {
			layout.backgroundColor = Color.TRANSPARENT;
		} else {
			layout.backgroundColor = SettingsFragment.getBackgroundColor(application.preferences);
		}
		// The skin is looked up by the stored sound name.
		application.core.skin = Skins.findByName(SettingsFragment.getSoundName(application.preferences));
		application.core.settings.moveBottom = SettingsFragment.isMoveBottom(application.preferences);
		application.core.settings.colorRatio = SettingsFragment.getColorRatio(application.preferences);
		application.core.settings.flashRatio = SettingsFragment.getFlashRatio(application.preferences);
		application.core.settings.flashOn = SettingsFragment.isFlashOn(application.preferences);
		application.core.setState(State.NORMAL);
		contentLoader.onResume();
		
		// Each bringToFront lifts a view above its siblings, so calling them in this order leaves
		// the last one on top within its own parent.
		final View[] views = new View[] { contentLoader, centerView, headerLayout};

		for(View view : views) {
			view.bringToFront();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		BaseWindowUtil.keepScreenOn(this);
		
		// The screen is set to stay on before super.onCreate runs.
		super.onCreate(savedInstanceState);
	}
}
