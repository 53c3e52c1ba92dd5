// Stand-in for AndEngine's TextureRegion: holds the decoded bitmap and its size.
// From an android Bitmap: new TextureRegion(bitmap) (stand-in only).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class TextureRegion implements ITextureRegion {
    private final Bitmap mBitmap;

    public TextureRegion(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    @Override
    public float getWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
