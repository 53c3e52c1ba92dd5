/*
 * Shows a photo as the wallpaper background, scaled to cover the camera, and slides it sideways as
 * the home-screen offset changes. reloadBackground first frees the previous textures and sprite,
 * then loads the file and records w_scroll, the width left over beyond the camera.
 * onOffsetsChanged maps an offset from 0 to 1 onto a shift from 0 to w_scroll.
 */
package com.dorleto.flowercrown.crowncollage.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {

	ITextureRegion bgTTR;
	float w_scroll = 0;
	Sprite mSpriteBG = null;
	float scaleX = 0;
	float scaleY = 0;

	public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
		super(mMainBaseLiveWallpaperService);
	}

	public void reloadBackground(Rectangle mRectangleBg, String pathFile) {
		// Unloading the old atlases before loading keeps texture memory from growing on every
		// reload.
		if (mListBitmapTextureAtlas != null) {
			for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
				mBitmapTextureAtlas.unload();
			}
			mListBitmapTextureAtlas.clear();
		}

		if (mSpriteBG != null) {
			mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
		}

		bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile,
				ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT,
				mListBitmapTextureAtlas);

		if (bgTTR != null) {
			// Fit to camera height first; for a 1080x1920 camera and an 800x600 photo, newW is
			// 1920*800/600 = 2560, wide enough to scroll.
			float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
			float newW = newH * bgTTR.getWidth() / bgTTR.getHeight();
			// Too narrow to cover: a 600x1200 photo gives newW 960 < 1080, so width becomes 1180
			// and height 2360, keeping the aspect ratio.
			if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
				newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
				newH = newW * bgTTR.getHeight() / bgTTR.getWidth();
			}

			scaleX = newW / bgTTR.getWidth();
			scaleY = newH / bgTTR.getHeight();

			// Horizontal scroll range; with newW 2560 on a 1080 camera it is 1480.
			w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;

			mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR,
					mVertexBufferObjectManager);
			mRectangleBg.attachChild(mSpriteBG);
		}

	}

	public void onOffsetsChanged(float pXOffset) {
		// Offset 0.5 with w_scroll 1480 moves the sprite 740 pixels left.
		float x = w_scroll * pXOffset;
		if (mSpriteBG != null)
			mSpriteBG.setPosition(-x, mSpriteBG.getY());
	}
}
