// Stand-in for the maker's live-wallpaper library: base of the wallpaper's objects, holding the
// service and the atlases the object loaded.
package dg.baselivewallpaperandengine;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

public class BaseObjectLibsWallpaper {
    public MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    public List<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();
    public VertexBufferObjectManager mVertexBufferObjectManager;

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
        mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
        mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    public ITextureRegion loadTextureRegion(String pAssetFolder, String pName, int pWidth, int pHeight,
            List<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        return mMainBaseLiveWallpaperService.loadTextureRegion(pAssetFolder, pName, pWidth, pHeight,
                pListBitmapTextureAtlas);
    }
}
