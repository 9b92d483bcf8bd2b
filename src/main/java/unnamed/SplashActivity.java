/*
 * Shows a logo splash at startup, then finishes after a timeout or an app-start interstitial ad.
 * onShow sets up ads for the free version, installs the SplashView and starts a polling loop on a
 * Handler; each tick adds 500 ms and either ends the splash, requests the ad or polls again. The
 * finished flag is shared by the loop, the ad callback and onHide, and stops further ticks once
 * set. Subclasses hear of the end through onSplashFinished, called from the loop or the ad
 * callback just before finish.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorlavia.android.util.gps.AdPlacement;

public abstract class SplashActivity extends BaseActivity
{
  /**
   * Created with the activity on the main thread, so every tick runs there alongside the lifecycle
   * methods.
   */
  private final Handler handler = new Handler();

  /**
   * Set to 2000 in onShow; the first tick adds 500, so timeouts are compared against 2500, 3000
   * and so on.
   */
  private long elapsedMillis = 0;

  private boolean finished  = false;

  private SplashView splashView;

  protected static long getMaxWaitMillis()
  {
    return AdFactoryLoader.getAdFactory().getSplashTimeout();
  }

  /**
   * Called once the splash screen is over, just before the activity finishes.
   */
  protected abstract void onSplashFinished();

  @Override
  public final boolean isReady()
  {
    return true;
  }

  @Override
  public final void onDismiss()
  {
    super.onDismiss();
    // splashView is created in onShow, so this relies on onShow having run; the logo grows from
    // nothing to full size about its centre over 500 ms and keeps that size.
    if (!finished)
    {
      Animation anim = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      anim.setFillAfter(true);
      anim.setInterpolator(new AccelerateInterpolator());
      anim.setDuration(500);
      splashView.animateLogo(anim);
    }
  }

  @Override
  public void onBackPressed()
  {
    // back is ignored while the splash is shown
  }

  /**
   * Set once the interstitial is requested, so onHide then leaves finishing to the ad callback.
   */
  boolean adShowing = false;

  @Override
  public final void onShow()
  {
    if (isFreeVersion())
    {
      AdFactoryLoader.getAdFactory().initialize(this);
      AdFactoryLoader.getAdFactory().preload(this);

      loadInterstitial(false);
    }

    super.onShow();

    splashView = new SplashView(this);
    setContentView(splashView);

    // Makes the first tick wait 2000 ms instead of 500; see the delay in scheduleCheck.
    elapsedMillis = 2000;
    finished = false;
    scheduleCheck();

    if (ads != null)
      ads.onStop();
  }

  @Override
  public final void onHide()
  {
    super.onHide();

    // Stops the polling loop; finish is skipped when an interstitial was requested, leaving it to
    // the ad callback.
    finished = true;

    if (!isFinishing() && !adShowing)
      finish();
  }

  private void scheduleCheck()
  {
    // The loop ends once finished is set, because no further tick is posted.
    if (!finished)
    {
      final Runnable nextTickRunnable = new Runnable()
      {
        @Override
        public void run()
        {
          if (!finished)
          {
            elapsedMillis += 500;
            // After the first tick elapsedMillis runs 500 ms ahead of real time, so a 5000 ms
            // timeout ends the splash about 4500 ms after onShow.
            if (elapsedMillis >= getMaxWaitMillis())
            {
              // Aborted.
              new StringBuilder("Timeout ").append(SplashActivity.getMaxWaitMillis());

              finished = true;
              onSplashFinished();
              finish();

              return;
            }

            // No ad controller, or the app-start placement disabled below: the splash ends at
            // once.
            if (ads == null)
            {
              new StringBuilder("Interstitial skip HelpUtil.isShowOnStartup = ").append(prefs.contains("show.help.on.startup")
                  ? prefs.getBoolean("show.help.on.startup", true) : true);

              finished = true;
              onSplashFinished();
              finish();

              return;
            }

            if (!ads.isEnabled(AdPlacement.APP_START))
            {
              finished = true;
              onSplashFinished();
              finish();

              return;
            }

            // The interstitial is requested only when isLoaded reports false; when it reports true
            // this tick does nothing and polling continues until the timeout.
            if (!ads.isLoaded(AdPlacement.APP_START))
            {
              adShowing = true;
              // If showInterstitial returns true the splash view is hidden and finishing waits for
              // onAdClosed; if false the splash ends now. Either way finished stops the loop.
              if (ads.showInterstitial(SplashActivity.this, AdPlacement.APP_START, new AdCallback()
              {
                @Override
                public void onAdClosed()
                {
                  finished = true;
                  onSplashFinished();
                  finish();
                }
              }))
              {
                splashView.setVisibility(View.GONE);
                finished = true;
              }
              else
              {
                finished = true;
                onSplashFinished();
                finish();
              }
            }
          }
          scheduleCheck();
        }
      };
      // 2000 ms before the first tick, while elapsedMillis is still 2000, then 500 ms between
      // ticks.
      handler.postDelayed(nextTickRunnable, 500 * ((elapsedMillis == 2000) ? 4 : 1));
    }
  }
}
