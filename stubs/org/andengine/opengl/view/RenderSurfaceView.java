// Stand-in for AndEngine's RenderSurfaceView: a plain View (nothing is drawn) that tells its
// listener when it is attached and hands its touches to the engine's scene.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine mEngine;
    private IRendererListener mRendererListener;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        mEngine = pEngine;
        mRendererListener = pRendererListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRendererListener != null) {
            mRendererListener.onSurfaceCreated();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        return mEngine != null && mEngine.onTouch(this, pEvent);
    }
}
