/*
 * Launches a shooting star across the given shape every 5 seconds, each flying from above the top
 * edge to the camera's bottom edge and removed when it arrives. The constructor loads the star
 * texture and starts a repeating timer on the scene; each tick calls addSaoBang, which picks a
 * random start, direction and duration, rotates the sprite along its path and attaches it.
 */
package com.dorleto.flowercrown.crowncollage.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
	ITextureRegion mStarTTR;
	float pw = 0;
	TimerHandler mTimerHandler;

	public SaoBang(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService,
			RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);

		pw = mRectangularShape.getWidth();
		mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64,
				100, mListBitmapTextureAtlas);

		handlerAddSaoBang(mRectangularShape);
	}

	public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
		// A 5-second interval with autoreset true makes the timer fire again after every tick,
		// while the scene updates.
		mTimerHandler = new TimerHandler(5, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addSaoBang(mRectangularShape);
			}
		});
		mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(
				mTimerHandler);
	}

	public void addSaoBang(final RectangularShape mRectangularShape) {
		// Random start x from getRandomIndex(100, shape width).
		float pX = UtilLib.getInstance().getRandomIndex(100,
				(int) mRectangularShape.getWidth());
		// Starts one texture height above the top so the star enters from off screen.
		float pY = -mStarTTR.getHeight();
		float pToX = pX + 600;
		// getRandomIndex(0, 1) picks the direction: 600 pixels to the right, or 600 to the left on
		// 0.
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 0)
			pToX = pX - 600;
		float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		// Whole-number duration in seconds drawn from getRandomIndex(1, 3).
		float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);

		final Sprite mSprite = new Sprite(pX, pY, mStarTTR,
				mVertexBufferObjectManager);

		// rotate the star so it points along its path
		float deltaX = pToX - pX;
		float deltaY = pToY - pY;
		// Example: from (500, -100) to (1100, 1920), atan2(2020, 600) is about 1.282 rad, or 73.5
		// degrees using 3.14 for pi; minus 90 gives -16.5, so the texture's downward axis follows
		// the path.
		float radian = (float) Math.atan2(deltaY, deltaX);
		float degree = (float) (180 * radian / 3.14 - 90);

		mSprite.setRotation(degree);

		MoveModifier mMoveModifier = new MoveModifier(pDuration, pX, pToX, pY,
				pToY) {
			// Removing the sprite when the move ends stops finished stars from piling up in the
			// scene.
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				mMainBaseLiveWallpaperService.removeEntity(mSprite);
			}
		};
		mSprite.registerEntityModifier(mMoveModifier);
		mRectangularShape.attachChild(mSprite);

	}

}
