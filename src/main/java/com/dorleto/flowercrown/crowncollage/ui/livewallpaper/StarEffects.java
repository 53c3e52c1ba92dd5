/*
 * A live-wallpaper touch effect: loads the star texture once when built, and on each touch sends a
 * ring of stars outward from the touch point. The rectangle passed to the constructor is not kept;
 * addTouch takes the rectangle to attach to.
 */
package com.dorleto.flowercrown.crowncollage.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class StarEffects extends BaseObjectLibsWallpaper {
	static final int STAR_COUNT = 5;
	static final float DISTANCE = 80;
	static final float DURATION = 0.6f;
	ITextureRegion mStarEffectTTR;

	public StarEffects(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService,
			Rectangle mRectangle) {
		super(mMainBaseLiveWallpaperService);
		mStarEffectTTR = loadTextureRegion("live_wallpaper/", "star_effect.png", 32,
				32, mListBitmapTextureAtlas);
	}

	/**
	 * A burst of small stars flies out from the touch point on mRectangle; each star is removed
	 * when its move ends.
	 */
	public void addTouch(float x, float y, Rectangle mRectangle) {
		// Shifting by half the texture puts each star's centre on the touch point.
		float pX = x - mStarEffectTTR.getWidth() / 2;
		float pY = y - mStarEffectTTR.getHeight() / 2;
		for (int i = 0; i < STAR_COUNT; i++) {
			// The stars are evenly spaced: with 5 of them they are 72° apart, and each travels 80
			// units in 0.6 s.
			double angle = 2 * Math.PI * i / STAR_COUNT;
			final Sprite mSprite = new Sprite(pX, pY, mStarEffectTTR,
					mVertexBufferObjectManager);
			MoveModifier mMoveModifier = new MoveModifier(DURATION, pX, pX
					+ (float) (DISTANCE * Math.cos(angle)), pY, pY
					+ (float) (DISTANCE * Math.sin(angle))) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					// Each star is removed through the service when its move finishes, so the
					// stars don't pile up on the rectangle.
					mMainBaseLiveWallpaperService.removeEntity(mSprite);
				}
			};
			mSprite.registerEntityModifier(mMoveModifier);
			mRectangle.attachChild(mSprite);
		}
	}
}
