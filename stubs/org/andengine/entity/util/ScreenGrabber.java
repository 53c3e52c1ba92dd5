// Stand-in for AndEngine's ScreenGrabber: nothing is rendered, so a grab hands a blank bitmap of
// the asked size to the callback on the main looper.
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
    public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight,
            final IScreenGrabberCallback pCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pGrabWidth <= 0 || pGrabHeight <= 0) {
                    pCallback.onScreenGrabFailed(new IllegalArgumentException("Empty grab area"));
                } else {
                    pCallback.onScreenGrabbed(Bitmap.createBitmap(pGrabWidth, pGrabHeight, Bitmap.Config.ARGB_8888));
                }
            }
        });
    }

    public interface IScreenGrabberCallback {
        void onScreenGrabbed(Bitmap pBitmap);

        void onScreenGrabFailed(Exception pException);
    }
}
