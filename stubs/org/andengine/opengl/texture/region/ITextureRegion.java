// Stand-in for AndEngine's ITextureRegion: a region's size, and (stand-in only) its bitmap.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
    Bitmap getBitmap();
}
