package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLoadImageFromURL;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The filter over the photo, shown at publicAlpha percent; the filter list's seek bar follows it.
 */
public class RectangleFilter extends RectangleBaseClipping {

	/**
	 * Alpha of the filter in percent, kept for the next filter chosen.
	 */
	public static int publicAlpha = AppConst.ALPHA_FILTER;

	ManagerViewListFilter managerViewListFilter;
	Sprite spriteFilter;

	public RectangleFilter(MainActivity mainActivity, ManagerViewListFilter managerViewListFilter, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbom) {
		super(pX, pY, pWidth, pHeight, vbom);
		this.managerViewListFilter = managerViewListFilter;
	}

	public void load(final String url, final OnLoadImageFromURL onLoadImageFromURL) {
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			Bitmap bitmap;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				bitmap = RectangleFrame.download(url);
			}

			@Override
			public void onCompleted() {
				if (bitmap == null) {
					onLoadImageFromURL.onFail();
					return;
				}
				if (spriteFilter != null)
					spriteFilter.detachSelf();
				spriteFilter = new Sprite(0, 0, getWidth(), getHeight(), new TextureRegion(bitmap), getVertexBufferObjectManager());
				attachChild(spriteFilter);
				updateAlpha(publicAlpha);
				managerViewListFilter.updateProgess();
				onLoadImageFromURL.onCompleted(bitmap);
			}
		});
	}

	public void updateAlpha(int percent) {
		publicAlpha = percent;
		if (spriteFilter != null)
			spriteFilter.setAlpha(percent / 100f);
	}

	/**
	 * The filter covers the photo.
	 */
	public void resizeRectangleFilter(Sprite photo) {
		setPosition(photo.getX(), photo.getY());
		setSize(photo.getWidth(), photo.getHeight());
		if (spriteFilter != null)
			spriteFilter.setSize(photo.getWidth(), photo.getHeight());
	}
}
