/*
 * Drives an OpenGL ES 2.0 surface for a GameEngine. Each onDrawFrame first runs one step of a
 * staged load per frame (viewport, engine bounds, textures, an optional wait, then engine start).
 * After that it renders by updating the engine under its lock, reapplying the projection and
 * drawing every SkinnedRenderer layer through one shared SpriteBatch. onSurfaceCreated sets state
 * to -1, which blocks drawing until onSurfaceChanged accepts a size whose orientation matches the
 * display and restarts loading at 0. The projection is a frustum from ScreenMode-dependent bounds
 * times a fixed look-at view, stored in RenderState; an optional FpsController measures and
 * throttles frames.
 */
package com.dorlavia.android.util.opengl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.AdLayoutInfo;
import unnamed.BitmapUtils;
import unnamed.Bounds;
import unnamed.Config;
import unnamed.FpsController;
import unnamed.GameEngine;
import unnamed.Layout;
import unnamed.Logs;
import unnamed.RenderCallback;
import unnamed.RenderState;
import unnamed.RotationMath;
import unnamed.SkinnedRenderer;
import unnamed.SpriteBatch;
import unnamed.TextureManager;
import unnamed.TextureSkin;

public class GLRenderer<ENGINE extends GameEngine> implements GLSurfaceView.Renderer {

	
	/**
	 * FIXED keeps both axes at the frustum size; FIXED_HEIGHT keeps the vertical extent and widens
	 * the horizontal one by width/height; FIXED_WIDTH keeps the horizontal extent and stretches
	 * the vertical one by height/width.
	 */
	public static enum ScreenMode {
		FIXED,
		FIXED_WIDTH,
		FIXED_HEIGHT
	}
	
	protected ENGINE engine;
	protected final Context context;
	/**
	 * Drawn in array order on every rendered frame, all into the same batch.
	 */
	protected final SkinnedRenderer[] layers;
	protected TextureManager textureManager;
	protected SpriteBatch batch;
	private final ScreenMode screenMode;
	protected final RenderState renderState;
	protected SharedPreferences preferences;
	/**
	 * The default forwards onLoaded to the protected onLoaded hook, so a replacement listener
	 * bypasses that hook unless it calls it itself.
	 */
	public LoadListener listener = new LoadListener() {
		@Override
		public void onInit() {
		}

		@Override
		public void onLoaded() {
			GLRenderer.this.onLoaded();
		}
	};
	
	protected final String tag = Logs.tagFor("max-u ", getClass());
	
	/**
	 * Captured once at construction; its size decides which surface sizes are accepted and is
	 * passed to the engine with each viewport.
	 */
	private final Display display;
	
	
	public interface LoadListener {
		void onInit();
		void onLoaded();        
    }
	
	public GLRenderer(Context context, ScreenMode screenMode, SkinnedRenderer[] layers) {
		this.context=context;        
		this.layers=layers;
		this.screenMode=screenMode;
		this.renderState = new RenderState();
		display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
	
	/**
	 * Must be called before the first frame is drawn, because every loading stage and every
	 * rendered frame dereferences engine.
	 */
	public final void attach(ENGINE engine, final SharedPreferences preferences) {
		this.engine = engine;
		this.preferences = preferences;
	}
	
	/**
	 * Set in stage 1; stage 3 returns early on each frame until more than waitTime milliseconds
	 * have passed since then.
	 */
	private long lastTime;
	private long waitTime;
	/**
	 * Gives base = 1, so in FIXED mode the visible bounds run from -1 to 1 on both axes.
	 */
	private float frustumSize = 2.0f;
	private FpsController fpsCounter;
	/**
	 * Reset to -1 on surface creation so the first onSurfaceChanged always sees a different size.
	 */
	private int surfaceWidth;
	private int surfaceHeight;	
	/**
	 * Layout whose textures were last loaded; each frame compares its id with the engine's current
	 * layout to detect a switch.
	 */
	private Layout loadedLayout;

	/**
	 * The near plane is 1 and the eye sits at z=1 looking at the origin, so the bounds are exactly
	 * the visible extents of the z=0 plane, and depths from 0 down to -8 stay inside the far plane
	 * at 9.
	 */
	private void applyFrustum(Bounds bounds) {
		Matrix.frustumM(projectionMatrix, 0, bounds.left, bounds.right, bounds.bottom, bounds.top, 1.0f, 9.0f);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
		renderState.setMatrix(mvpMatrix);
	}
	
	protected float[] mvpMatrix = new float[16];
	
	private final float[] viewMatrix = new float[16];
	private final float[] projectionMatrix = new float[16];
	
	/**
	 * Hook run in loading stage 1, right after the engine has computed its bounds; empty by
	 * default.
	 */
	public void onReady(){
		
	}

	/**
	 * Called on the render thread once the staged load is done, before the engine starts.
	 */
	protected void onLoaded() {
	}
	
	private void logDebug(String mesg) {
		if(GameEngine.debug) Log.i(tag, mesg);
	}
	
	// initialises loading state variable
	private int state = 0;
	
	/**
	 * Binds the skin texture, then blends by source alpha: result = src*srcAlpha +
	 * dst*(1-srcAlpha).
	 */
	protected final RenderCallback blendAlpha =new RenderCallback() {	
		@Override
        public final void begin() {
	        bindTexture();
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
		
		@Override
        public final void end() {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    };
    
    /**
     * Adds the source color unscaled and scales the destination by 1-srcAlpha, so a source pixel
     * with alpha 0 adds its color onto what is already drawn.
     */
    protected final RenderCallback blendAdditive =new RenderCallback() {
		@Override
        public final void begin() {
	        bindTexture();
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }

		@Override
        public final void end() {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    };

	
    /**
     * The callback passed to the batch as its first segment every frame; overriding this changes
     * the blending for all layers.
     */
    public RenderCallback getBlendState() {
        return blendAlpha;
    }

	
	/**
	 * Example, surface 1080x1920: FIXED_HEIGHT gives ratio 0.5625, so x runs -0.5625..0.5625 and y
	 * -1..1; FIXED_WIDTH gives ratio about 1.777778, so x runs -1..1 and y about
	 * -1.777778..1.777778.
	 */
	private void updateViewport() {
		float left, right, top, bottom;
        float base = (frustumSize / 2.0f);
		switch (screenMode) {
		case FIXED_HEIGHT:
			float ratioY = RotationMath.roundTo6Places((float) surfaceWidth / (float) surfaceHeight);
			left = -ratioY * base;
			right = ratioY * base;
			top = base;
			bottom = -base;
			break;
		case FIXED_WIDTH:
			float ratioX = RotationMath.roundTo6Places((float) surfaceHeight / (float) surfaceWidth);
			left = -base;
			right = base;
			top = ratioX * base;
			bottom = -ratioX * base;
			break;
		default:
		case FIXED:
			left = -base;
			right = base;
			top = base;
			bottom = -base;
			break;
		}

		final Bounds bounds = new Bounds();
		bounds.set(left, top, right, bottom);
		this.engine.setViewport(bounds, screenMode, surfaceWidth, surfaceHeight, display.getWidth(), display.getHeight());
		GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

		// set view
		Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0.0f);
		// Reset comes before applyFrustum so the freshly computed matrix is the one left in
		// renderState.
		renderState.reset();

		applyFrustum(bounds);

		if (fpsCounter != null) {
			// -1 makes the next one-second tick restart the running average from that moment, so
			// frames from the old size are not counted.
			fpsCounter.totalFrames = -1;
		}
	}
		
 /**
  * Only in test mode, sleeps 500 ms so each loading step can be observed; an interruption is
  * logged and loading continues.
  */
 private static void pauseBriefly() {
	 if(GameEngine.testMode){
     try {
         Thread.sleep(500);
     } catch (InterruptedException ex) {
    	 Logger.getLogger(GLRenderer.class.getName()).log(Level.SEVERE, null, ex);
     }
	 }
 }
	/**
	 * Needs the surface size, so it runs in stage 2 after stage 0 has set the viewport. It decodes
	 * the skin texture at full size when it fits within the skin-scaled surface size, or
	 * downsampled otherwise, then rebuilds the batch and rebinds every layer to it.
	 */
	private void initTextures() {
		final Layout layout = this.engine.getLayout();
		textureManager = new TextureManager();
		if(!GameEngine.testMode){
			final TextureSkin skin = this.engine.getLayout().skin;
			renderState.useProgram();
			Point center = this.engine.getLayout().target != null ? new Point(this.engine.getLayout().target.rect.centerX(), this.engine.getLayout().target.rect.centerY()) : null;
			final List<AdLayoutInfo> adInfos = this.engine.getLayout().adInfos;
			int maxWidth = skin.scaleX * surfaceWidth;
			int maxHeight = skin.scaleY * surfaceHeight;
			int resourceId = skin.textureResId;
			int imageWidth = skin.textureWidth;
			int imageHeight = skin.textureHeight;
			// A resource id of 0 means the skin has no texture, so nothing is loaded.
			if (resourceId != 0) {
				if (Config.isDebug()) {
					Log.i(TextureManager.TAG, "texture max size max:" + maxWidth + "x" + maxHeight + " img:" + imageWidth + "x" + imageHeight);
				}
				Bitmap bitmap;
				// A non-positive limit on either axis skips fitting and decodes the image at full
				// size.
				if (maxWidth > 0 && maxHeight > 0) {
					float width = imageWidth;
					float height = imageHeight;
					BitmapUtils.FitInfo scale = BitmapUtils.computeFit(maxWidth, maxHeight, width, height);
					// A scale of 1 or more means the image already fits within the limits.
					if (scale.scale >= 1.0f) {
						bitmap = BitmapUtils.decodeResource(context.getResources(), resourceId);
						if (Config.isDebug()) {
							Log.i(TextureManager.TAG, "no rescale " + scale.scale + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
						}
					} else {
						bitmap = BitmapUtils.decodeSampledResource(context.getResources(), resourceId, imageWidth, imageHeight, scale.scaledWidth, scale.scaledHeight);
						// keep the center point in the coordinates of the scaled bitmap
						if (center != null) {
							// Example: declared image 2048x2048 with center (1024,512), decoded
							// bitmap 1024x1024, gives center (512,256); the ratio uses the decoded
							// bitmap's real size.
							center.set((int) (center.x * (bitmap.getWidth() / width)),
									(int) (center.y * (bitmap.getHeight() / height)));
						}
						if (Config.isDebug()) {
							Log.i(TextureManager.TAG,
									"rescale to " + scale.scale + " Img orign size " + imageWidth + "x" + imageHeight + " Img scale size " + scale.scaledWidth
									+ "x" + scale.scaledHeight + " Img dest size " + bitmap.getWidth() + "x" + bitmap.getHeight());
						}
					}
				} else {
					bitmap = BitmapUtils.decodeResource(context.getResources(), resourceId);
				}
				textureManager.load(context, bitmap, resourceId, adInfos, center);
			}
		}
		
        // A fresh batch on each call, so a layout switch also rebinds every layer to the new
        // batch.
        batch = new SpriteBatch(renderState);
		;
        for(SkinnedRenderer renderer:layers) {
        	renderer.init(engine, context);
			renderer.setBatch(batch);
			renderer.setSkin(this.engine.getLayout());
        }

		// Set last so the next frame's id comparison matches and does not reload again.
		this.loadedLayout = layout;
	}
    

	
	
	/**
	 * glClear uses the clear color set on the previous call, and the layout's background color is
	 * applied only afterwards, so it takes effect from the next clear.
	 */
	private void clearScreen() {		 
		GLES20.glDisable(GLES20.GL_DITHER);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        
		GLES20.glEnable(GLES20.GL_DITHER);
		
		GLUtil.clearColor(this.engine.getLayout().backgroundColor);		
	}
	
    /**
     * Binds the skin texture to unit 0 by looking it up by resource id; it needs initTextures to
     * have created textureManager and is skipped in test mode or when the id is 0.
     */
    public final void bindTexture() {
        renderState.useProgram();
         // bind the skin texture
		if(!GameEngine.testMode){
			final TextureManager textureManager = this.textureManager;
			int resourceId = this.engine.getLayout().skin.textureResId;
			if (resourceId != 0) {
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureManager.textures.get(resourceId));
			}
        }
    }
	
    /**
     * Created lazily; onDrawFrame measures and throttles frames only after this has been called
     * once.
     */
    public final FpsController getFpsCounter() {
		if (fpsCounter == null) {
			fpsCounter = new FpsController();
		}
		return fpsCounter;
	}
    
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDrawFrame(GL10 gl) {	
		
		if (state < 0) {
			return;
		}
			
		// Each loading stage clears the screen first so no stale content shows while loading.
		if(state < 5) {
			
			// global blending on
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			
			clearScreen();
			
			switch (state) {
				case 0:
					logDebug("initializing");
					listener.onInit();
		        	updateViewport();
		    		break;
				case 1:
					logDebug("preLoading");  
					pauseBriefly();
			        lastTime = System.currentTimeMillis();
		        	
		        	this.engine.computeBounds();
		        	
		    		logDebug("loading");
		    		pauseBriefly();
		    		
		    		onReady();
		    		
		    		break;
				case 2:
					logDebug("initTexture"); 
		    		pauseBriefly();
		        	initTextures();
		        	
		    		break;
				case 3:
		    		// Does not advance state until the wait has elapsed, so this stage repeats on
		    		// every frame.
		    		if (System.currentTimeMillis() - lastTime > waitTime) {
		    			break;
		    		} else {
		    			return;
		    		}
				case 4:
					logDebug("postLoading");
		    		pauseBriefly();
		    		
		        	logDebug("preDraw");
		    		pauseBriefly();
		        	
		        	this.listener.onLoaded();
		        	
		        	// Advances to 5 before starting the engine, so the next frame renders;
		        	// onLoaded runs before the engine starts.
		        	state++;
		        	this.engine.start();
		        	return;
				default:
					return;
					
			}
			
			// Moves on to the next stage, which runs on the next frame.
			state++;
			return;				

		}
		
		if(this.fpsCounter != null) {
			// update tick
			final FpsController counter = this.fpsCounter;
			long now = System.nanoTime();
			// Runs about once per second; for example 58 frames counted over 1.0e9 ns gives fps =
			// 58 / 1.0e9 * 1e9 = 58.
			if (now - counter.lastFpsTime > 1000000000L) {
				if (counter.totalFrames < 0) {
					counter.totalFrames = 0;
					counter.averageStartTime = now - 1L;
				}
				float frames = counter.frameCount;
				float nowF = now;
				float fps = frames / (nowF - counter.lastFpsTime) * 1E09F;
				counter.averageFps = counter.totalFrames / (float) (now - counter.averageStartTime) * 1E09F;
				// The listener is notified only when the measured rate differs from the previous
				// one.
				if (counter.listener != null && counter.currentFps != fps) {
					counter.listener.onFrame();
				}
				counter.currentFps = fps;
				counter.lastFpsTime = now;
				counter.frameCount = 0;
			}
			counter.frameCount++;
			counter.totalFrames++;
			// throttle the frame rate when a limit below 60 fps is set
			if (counter.maxFps < 60.0F) {
				long elapsed = now - counter.lastFrameTime;
				long frameTime = (long) (1E09F / counter.maxFps);
				if (elapsed < frameTime) {
					synchronized (counter) {
						try {
							long sleepMillis = (frameTime - elapsed) / 1000000L;
							if (sleepMillis > 0L) {
								counter.wait(sleepMillis);
							}
						} catch (InterruptedException e) {
							Logs.logError(tag, e);
						}
					}
				}
				counter.lastFrameTime = System.nanoTime();
			}
		}
		// Holding engine.lock keeps other code that synchronizes on the same lock from running
		// between the update, texture reload and draw of this frame.
		synchronized (this.engine.lock) {
			engine.update();
			// Bounds are recomputed every frame, so the projection follows whatever bounds the
			// engine reports after its update.
			applyFrustum(this.engine.computeBounds());
			
			final Layout layout = this.engine.getLayout();
			// A layout switch reloads the skin texture and rebinds the layers before drawing, then
			// tells the engine.
			if (this.loadedLayout.id != layout.id) {
				logDebug("initTexture");
				initTextures();
				this.engine.onTexturesReloaded();
			}
	
			clearScreen();
	
			// render every object in scene
			batch.addSegment(getBlendState());
			for (SkinnedRenderer obj : layers) {
				obj.draw(batch);
			}
			batch.flush();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		
		// Only a new size whose orientation matches the display is accepted; for example, with a
		// 1920x1080 display a 1080x1920 surface is skipped, while a square surface passes either
		// check because of >=.
		if((width != surfaceWidth) || (height != surfaceHeight)){
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			if(((screenWidth > screenHeight) && (width >= height))
				|| ((screenHeight > screenWidth) && (height >= width))){
				logDebug("onSurfaceChanged("+width+","+height+")");

				surfaceWidth = width;
				surfaceHeight = height;
				
				// The first accepted size after surface creation only restarts loading; stage 0
				// then applies the viewport.
				if (state < 0) {
					state = 0;
					return;
				}
				
				updateViewport();
				return;
			}
		}
		
		logDebug("onSurfaceChanged("+width+","+height+") skipped");
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		logDebug("onSurfaceCreated");
		// A new surface restarts the whole loading sequence, including texture loading, once
		// onSurfaceChanged accepts a size.
		state = -1;
		surfaceWidth = -1;
		surfaceHeight = -1;
	}

}
