/*
 * Downloads a picture in UtilLib background work and, on completion, swaps the previous frame
 * sprite for a new one stretched to the rectangle's current size. spriteFrame stays null until the
 * first successful load; RectangleFilter reads it to set alpha and size. A failed download leaves
 * the old frame in place, and the listener may be null.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLoadImageFromURL;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The crown frame over the photo: load downloads one and shows it over the whole rectangle in
 * place of the previous one.
 */
public class RectangleFrame extends RectangleBaseClipping {

	Sprite spriteFrame;

	public RectangleFrame(MainActivity mainActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbom) {
		super(pX, pY, pWidth, pHeight, vbom);
	}

	public void load(final String url, final OnLoadImageFromURL onLoadImageFromURL) {
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			Bitmap bitmap;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				bitmap = download(url);
			}

			@Override
			public void onCompleted() {
				if (bitmap == null) {
					if (onLoadImageFromURL != null)
						onLoadImageFromURL.onFail();
					return;
				}
				// The old sprite is detached first, so only one frame child exists at a time.
				if (spriteFrame != null)
					spriteFrame.detachSelf();
				// The sprite is sized to the rectangle at load time; this class never resizes it
				// later, but RectangleFilter does.
				spriteFrame = new Sprite(0, 0, getWidth(), getHeight(), new TextureRegion(bitmap), getVertexBufferObjectManager());
				attachChild(spriteFrame);
				if (onLoadImageFromURL != null)
					onLoadImageFromURL.onCompleted(bitmap);
			}
		});
	}

	/**
	 * The picture at url, or null when it can't be fetched or decoded. Not on the main thread.
	 */
	static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A connect or read taking longer than 15 s throws, and the catch turns that into
			// null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try (InputStream in = connection.getInputStream()) {
				// decodeStream returns null for bytes it can't decode, and the caller treats that
				// as a failure.
				return BitmapFactory.decodeStream(in);
			} finally {
				// disconnect runs after the stream has closed, whether decoding returned or threw.
				connection.disconnect();
			}
		} catch (Exception e) {
			L.e("RectangleFrame", "download " + url + ": " + e);
			return null;
		}
	}
}
