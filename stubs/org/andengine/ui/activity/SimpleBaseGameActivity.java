// Stand-in for AndEngine's SimpleBaseGameActivity: onCreate makes the engine and calls
// onSetContentView; once the RenderSurfaceView is attached, onCreateResources and onCreateScene
// run (once), and the engine runs while the activity is resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleBaseGameActivity extends Activity implements IRendererListener {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;
    private boolean mGameResumed;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView);
    }

    /**
     * Runs on the main thread when the view is attached, so resources and scene are built there;
     * AndEngine calls this from its GL thread once the surface exists.
     */
    @Override
    public void onSurfaceCreated() {
        if (!mGameCreated) {
            mGameCreated = true;
            onCreateResources();
            mEngine.setScene(onCreateScene());
        }
        if (mGameResumed) {
            mEngine.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameResumed = true;
        if (mGameCreated) {
            mEngine.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGameResumed = false;
        mEngine.stop();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }
}
