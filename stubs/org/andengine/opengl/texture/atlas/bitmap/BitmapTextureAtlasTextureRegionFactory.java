// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: decodes the bitmap at once and
// returns a region holding it (size 0x0 when the asset can't be decoded).
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;

import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
    public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
            int pTextureX, int pTextureY) {
        Bitmap bitmap = null;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            android.util.Log.e("TextureRegionFactory", "Failed loading asset " + pAssetPath, e);
        }
        return new TextureRegion(bitmap);
    }
}
