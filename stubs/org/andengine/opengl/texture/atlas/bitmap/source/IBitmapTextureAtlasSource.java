// Stand-in for AndEngine's IBitmapTextureAtlasSource: gives a bitmap and its size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();
    int getTextureHeight();
    Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
