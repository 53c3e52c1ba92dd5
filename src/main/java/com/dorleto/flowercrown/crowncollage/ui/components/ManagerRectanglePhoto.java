package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.myinterface.IClose;

import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnSetSpriteForTools;

import java.io.InputStream;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * The photo under everything else in the editing area. Its layer is a touch area registered
 * before any sticker or text, so those stay in front of it for touches.
 */
public class ManagerRectanglePhoto {

	/**
	 * Larger pictures are decoded at half size until they fit: a texture has a size limit.
	 */
	static final int MAX_TEXTURE_SIZE = 2048;

	MainActivity mainActivity;
	OnSetSpriteForTools onSetSpriteForTools;
	Rectangle rectanglePhoto;
	DragSprite spritePhoto;
	int type;

	public ManagerRectanglePhoto(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		this.onSetSpriteForTools = mainActivity;
	}

	/**
	 * Each photo becomes its own texture when it is chosen, so nothing is loaded up front.
	 */
	public void onLoadResource() {
	}

	public void addRectanglePhoto(MainActivity mainActivity, RectangleBaseClipping parent, int type) {
		this.type = type;
		rectanglePhoto = new RectangleBaseClipping(0, 0, parent.getWidth(), parent.getHeight(), mainActivity.mVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pLocalX, float pLocalY) {
				// A touch goes to the photo only when it starts on it.
				if (spritePhoto == null || (event.isActionDown() && !spritePhoto.contains(event.getX(), event.getY())))
					return false;
				return spritePhoto.onAreaTouched(event, pLocalX, pLocalY);
			}
		};
		parent.attachChild(rectanglePhoto);
		mainActivity.mainScene.registerTouchArea(rectanglePhoto);
	}

	/**
	 * Decodes the picture in the background, then fits it to the area (centred across; a
	 * landscape one also centred down) in place of the previous photo.
	 */
	public void loadPhotoFromURI(final Uri uri, final IClose iClose) {
		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			Bitmap bitmap;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				bitmap = decode(uri);
			}

			@Override
			public void onCompleted() {
				if (bitmap == null)
					return;
				float areaW = rectanglePhoto.getWidth();
				float areaH = rectanglePhoto.getHeight();
				float scale = Math.min(areaW / bitmap.getWidth(), areaH / bitmap.getHeight());
				float pW = bitmap.getWidth() * scale;
				float pH = bitmap.getHeight() * scale;
				float pY = bitmap.getWidth() > bitmap.getHeight() ? (areaH - pH) / 2 : 0;
				if (spritePhoto != null)
					spritePhoto.detachSelf();
				spritePhoto = new DragSprite((areaW - pW) / 2, pY, pW, pH, new TextureRegion(bitmap), mainActivity.mVertexBufferObjectManager, onSetSpriteForTools, type);
				rectanglePhoto.attachChild(spritePhoto);
				onSetSpriteForTools.onReload(spritePhoto, type);
				onSetSpriteForTools.onSetSpriteForTools(spritePhoto, type);
				iClose.onClose();
			}
		});
	}

	/**
	 * A content or file Uri, through the ContentResolver; null when it can't be read.
	 */
	Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = mainActivity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_TEXTURE_SIZE)
				options.inSampleSize *= 2;
			in = mainActivity.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			L.e("ManagerRectanglePhoto", "decode " + uri + ": " + e);
			return null;
		}
	}
}
