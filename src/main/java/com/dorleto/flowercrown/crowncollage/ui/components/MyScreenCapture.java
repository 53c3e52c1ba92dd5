/*
 * Call set before capture to give the rectangle to grab. The first capture attaches one
 * ScreenGrabber to the game's main scene, and later captures reuse it. The grabbed bitmap arrives
 * in a callback, the PNG is written in background work, and then OnCapture gets either the file's
 * absolute path or a failure.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.app.Activity;
import android.graphics.Bitmap;

import base.libs.andengine.BaseGame;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.util.ScreenGrabber;

/**
 * Grabs the area given to set() from the game's screen and writes it as a PNG to the save folder
 * (AppConst.ACTION_SAVE) or the share folder (AppConst.ACTION_SHARE).
 */
public class MyScreenCapture {

	int pX, pY, pW, pH;
	ScreenGrabber mScreenGrabber;

	public void set(int x, int y, int w, int h) {
		pX = x;
		pY = y;
		pW = w;
		pH = h;
	}

	public void capture(Activity activity, String fileName, int action, final OnCapture onCapture) {
		// The activity must be a BaseGame, because the grabber is attached to its mainScene.
		if (mScreenGrabber == null) {
			mScreenGrabber = new ScreenGrabber();
			((BaseGame) activity).mainScene.attachChild(mScreenGrabber);
		}
		// Any action other than ACTION_SHARE writes to the save folder; a file of the same name is
		// overwritten.
		String folder = action == AppConst.ACTION_SHARE ? AppConst.PATH_FILE_SAVE_SHARE_PHOTO : AppConst.PATH_FILE_SAVE_PHOTO;
		final File file = new File(folder, fileName);
		mScreenGrabber.grab(pX, pY, pW, pH, new ScreenGrabber.IScreenGrabberCallback() {
			@Override
			public void onScreenGrabbed(final Bitmap pBitmap) {
				UtilLib.getInstance().doBackGround(new IDoBackGround() {
					boolean saved;

					@Override
					public void onDoBackGround(boolean isCancelled) {
						try (FileOutputStream out = new FileOutputStream(file)) {
							// compress returns false when it can't encode, and that is reported as
							// a failure too; quality 100 has no effect on lossless PNG.
							saved = pBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						} catch (IOException e) {
							saved = false;
						}
					}

					@Override
					public void onCompleted() {
						// saved is set in the background step and read here only after that step
						// ends.
						if (saved)
							onCapture.onSuccess(file.getAbsolutePath());
						else
							onCapture.onFail();
					}
				});
			}

			@Override
			public void onScreenGrabFailed(Exception pException) {
				onCapture.onFail();
			}
		});
	}
}
