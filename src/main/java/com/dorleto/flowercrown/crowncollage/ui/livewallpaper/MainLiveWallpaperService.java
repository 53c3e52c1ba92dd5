/*
 * Runs the live wallpaper: sizes the camera to the display, builds a scene of two transparent
 * layers and drives effects on the top one. onCreateResources creates the Background before
 * onCreateScene reads the saved photo path from SharePrefUtils and loads it into the lower layer.
 * Home-screen scrolling is forwarded to the Background, touches feed StarEffects, and onResume
 * reloads the photo when the saved path has changed.
 */
package com.dorleto.flowercrown.crowncollage.ui.livewallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService
		implements IOnSceneTouchListener {
	public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";
	public Background mBackground;
	public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
	/**
	 * Path currently shown; empty until a saved photo is loaded.
	 */
	String myFilePath = "";
	Rectangle mRectangleTop;
	Rectangle mRectangleBg;

	StarEffects mStarEffects;

	@Override
	public EngineOptions onCreateEngineOptions() {

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		// The camera takes the display size in pixels, so scene units match screen pixels.
		ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
		ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();

		Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = "
				+ ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = "
				+ ConfigLibsWallpaper.CAMERA_WIDTH_REAL);

		mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);

		// The first argument requests fullscreen; the ratio policy uses the same pixel size as the
		// camera.
		mEngineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
						ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);

		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);

		return mEngineOptions;
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		super.onCreateScene(pOnCreateSceneCallback);

		// Must run before any SharePrefUtils.getString; onResume only reads it once mRectangleBg
		// exists, which is set after this call.
		SharePrefUtils.init(this);

		// Attached before mRectangleTop, so the background draws beneath the star layer.
		mRectangleBg = new Rectangle(0, 0,
				ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL,
				getVertexBufferObjectManager());
		mRectangleBg.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleBg);

		// mBackground is created in onCreateResources; the null check skips loading if it is
		// missing.
		if (mBackground != null) {
			myFilePath = SharePrefUtils.getString(
					KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			// An empty saved path means no photo was chosen, so nothing is loaded.
			if (myFilePath.length() != 0) {
				mBackground.reloadBackground(mRectangleBg, myFilePath);
			}
		}

		mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(),
				mRectangleBg.getHeight(), getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.TRANSPARENT);

		mScene.attachChild(mRectangleTop);

		// Not kept in a field; its timer is registered on the scene, which keeps it running.
		new SaoBang(this, mRectangleTop);
		mStarEffects = new StarEffects(this, mRectangleTop);
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		super.onCreateResources(pOnCreateResourcesCallback);

		// Static reference to the running service, set as resources are created.
		mMainLiveWallpaperServiceStatic = this;
		mBackground = new Background(this);

		// The engine waits on this callback before continuing its setup.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
				pXPixelOffset, pYPixelOffset);

		if (mBackground != null) {
			// Only the horizontal offset is passed on; the other offset values are unused here.
			mBackground.onOffsetsChanged(pXOffset);
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Scene touches are consumed without action; star effects come from onTouchEvent instead.
		return true;
	}

	@Override
	protected void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		try {
			if (mStarEffects != null) {
				// Raw screen coordinates are passed on; they match scene units because the camera
				// is display-sized.
				mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
			}
		} catch (Exception e) {
			// touch effects are best-effort; errors are ignored
		}
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		if (mBackground != null && mRectangleBg != null) {
			String filePath = SharePrefUtils.getString(
					KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			// Reloads only when the saved path changed to a non-empty one, also when none was
			// loaded at start; myFilePath then tracks the new path.
			if (myFilePath.equals(filePath) == false && filePath.length() > 0) {
				mBackground.reloadBackground(mRectangleBg, filePath);
				myFilePath = filePath;
			}
		}
	}
}
