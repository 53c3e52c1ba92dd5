// Stand-in for AndEngine's live-wallpaper extension: its wallpaper engine creates the game
// (onCreateResources, then onCreateScene) when its surface is created, runs the engine while
// visible and passes offsets and touches on. The system (or a test) drives it.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private org.andengine.engine.Engine mEngine;
    private boolean mGameCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
    }

    @Override
    public Engine onCreateEngine() {
        return new BaseWallpaperGLEngine();
    }

    public org.andengine.engine.Engine getEngine() {
        return mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    /**
     * Runs onCreateResources, then onCreateScene from its callback, and stops there; AndEngine's
     * service also runs a populate-scene step and onGameCreated.
     */
    protected void onCreateGame() {
        if (mGameCreated) {
            return;
        }
        mGameCreated = true;
        try {
            onCreateResources(() -> {
                try {
                    onCreateScene(mEngine::setScene);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected synchronized void onResume() {
        if (mGameCreated) {
            mEngine.start();
        }
    }

    protected void onPause() {
        mEngine.stop();
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
            int pXPixelOffset, int pYPixelOffset) {
    }

    /** Wallpaper touches are in screen coordinates, taken as scene coordinates. */
    protected void onTouchEvent(MotionEvent pEvent) {
        mEngine.onTouch(null, pEvent);
    }

    public class BaseWallpaperGLEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            onCreateGame();
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (pVisible) {
                onResume();
            } else {
                onPause();
            }
        }

        @Override
        public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
                int pXPixelOffset, int pYPixelOffset) {
            BaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
                    pXPixelOffset, pYPixelOffset);
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) {
            BaseLiveWallpaperService.this.onTouchEvent(pEvent);
        }
    }
}
