// Stand-in for the maker's live-wallpaper library: the base service over the engine's
// live-wallpaper extension. It makes mScene, loads textures (whole bitmaps: the sizes given are
// the maker's atlas sizes) and removes entities after the engine's tick.
package dg.baselivewallpaperandengine;

import android.graphics.BitmapFactory;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class MainBaseLiveWallpaperService extends BaseLiveWallpaperService {
    public Camera mCamera;
    public EngineOptions mEngineOptions;
    public Scene mScene;

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        pOnCreateSceneCallback.onCreateSceneFinished(mScene);
    }

    public Scene getmScene() {
        return mScene;
    }

    public void removeEntity(IEntity pEntity) {
        getEngine().runOnUpdateThread(pEntity::detachSelf);
    }

    /** The picture file as a region; null when it can't be decoded. */
    public ITextureRegion loadTextureRegion(String pFilePath, int pWidth, int pHeight,
            List<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        TextureRegion region;
        try (InputStream in = new FileInputStream(pFilePath)) {
            region = new TextureRegion(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
        if (region.getBitmap() == null) {
            return null;
        }
        pListBitmapTextureAtlas.add(new BitmapTextureAtlas(getTextureManager(), pWidth, pHeight));
        return region;
    }

    public ITextureRegion loadTextureRegion(String pAssetFolder, String pName, int pWidth, int pHeight,
            List<BitmapTextureAtlas> pListBitmapTextureAtlas) {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), pWidth, pHeight);
        pListBitmapTextureAtlas.add(atlas);
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, pAssetFolder + pName, 0, 0);
    }
}
