package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLoadImageFromURL;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The filter over the photo, shown at publicAlpha percent; the filter list's seek bar follows it.
 * It downloads and shows its picture as the crown frame does.
 */
public class RectangleFilter extends RectangleFrame {

	/**
	 * Alpha of the filter in percent, kept for the next filter chosen.
	 */
	public static int publicAlpha = AppConst.ALPHA_FILTER;

	ManagerViewListFilter managerViewListFilter;

	public RectangleFilter(MainActivity mainActivity, ManagerViewListFilter managerViewListFilter, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbom) {
		super(mainActivity, pX, pY, pWidth, pHeight, vbom);
		this.managerViewListFilter = managerViewListFilter;
	}

	@Override
	public void load(final String url, final OnLoadImageFromURL onLoadImageFromURL) {
		super.load(url, new OnLoadImageFromURL() {
			@Override
			public void onCompleted(Bitmap bitmap) {
				updateAlpha(publicAlpha);
				managerViewListFilter.updateProgess();
				onLoadImageFromURL.onCompleted(bitmap);
			}

			@Override
			public void onFail() {
				onLoadImageFromURL.onFail();
			}
		});
	}

	public void updateAlpha(int percent) {
		publicAlpha = percent;
		if (spriteFrame != null)
			spriteFrame.setAlpha(percent / 100f);
	}

	/**
	 * The filter covers the photo.
	 */
	public void resizeRectangleFilter(Sprite photo) {
		setPosition(photo.getX(), photo.getY());
		setSize(photo.getWidth(), photo.getHeight());
		if (spriteFrame != null)
			spriteFrame.setSize(photo.getWidth(), photo.getHeight());
	}
}
