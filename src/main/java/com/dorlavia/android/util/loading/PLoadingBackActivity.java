/*
 * Runs a back-navigation screen that shows an interstitial ad in the free version and then closes
 * itself with a shrinking-logo animation. onShow builds a hidden SplashView as the content and
 * either registers an ad callback that starts the exit animation when the ad closes, or sets
 * pendingExit when no ad is shown. onDismiss consumes pendingExit to start the same animation.
 * playExitAnimation needs loadingView, so onShow must run before either exit path fires.
 */
package com.dorlavia.android.util.loading;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorlavia.android.util.gps.AdPlacement;

import unnamed.AdCallback;
import unnamed.BaseActivity;
import unnamed.SplashView;

public class PLoadingBackActivity extends BaseActivity {

	private SplashView loadingView;
	
	/**
	 * True when the exit must wait for onDismiss instead of an ad-close callback; it is cleared
	 * before animating so a repeated onDismiss cannot start a second animation.
	 */
	private boolean pendingExit;
	
	@Override
	public final boolean isReady() {
		return true;
	}
	
	@Override
	public final void onShow() {
		super.onShow();
		loadingView = new SplashView(this);
		// Kept hidden until playExitAnimation makes it visible just before the shrink starts.
		loadingView.setVisibility(View.GONE);
		setContentView(loadingView);
		
		if(isFreeVersion()){
	    	loadInterstitial(false);
	    	
	    	if(ads != null) {
				// showInterstitial returning false means no ad was shown and onAdClosed will not
				// fire, so the exit is deferred to onDismiss.
				if(!ads.showInterstitial(this, AdPlacement.APP_BACK, new AdCallback() {
					
					@Override
					public final void onAdClosed() {
						playExitAnimation();
					}
				})) {
					pendingExit = true;
				}
	    	} else {
	    		// No ad object means no ad can be shown, so the exit is left to onDismiss.
	    		pendingExit = true;
	    	}
	    } else {
	    	// Paid versions never show an ad and go straight to the deferred exit.
	    	pendingExit = true;
	    }
	    
	}
	
	@Override
	public final void onDismiss() {
		super.onDismiss();
		
		if(pendingExit){
			pendingExit = false;
			playExitAnimation();
		}
	}
	
	private void playExitAnimation() {
		// Shrinks both axes from 1 to 0 around the view's own center (pivot 0.5 relative to
		// itself); fillAfter keeps the logo at zero size until finish takes effect instead of
		// snapping back.
		final ScaleAnimation scaleDownAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);;
        scaleDownAnimation.setFillAfter( true );
        // A 500 ms delay plus a 500 ms accelerating shrink means the activity finishes about one
        // second after the exit starts.
        scaleDownAnimation.setStartOffset( 500 );
        scaleDownAnimation.setInterpolator( new AccelerateInterpolator() );
        scaleDownAnimation.setDuration( 500 );
        scaleDownAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public final void onAnimationStart(Animation animation) {
				// ne fait rien
			}
			
			@Override
			public final void onAnimationRepeat(Animation animation) {
				// ne fait rien
			}
			
			@Override
			public final void onAnimationEnd(Animation animation) {
				finish();
			}
		});
		loadingView.setVisibility(View.VISIBLE);
        loadingView.animateLogo(scaleDownAnimation); 
	}

}
