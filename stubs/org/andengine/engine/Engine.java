// Stand-in for AndEngine's Engine (no GL): while running it ticks the scene from the main looper
// every ~16 ms (so Robolectric's ShadowLooper.idleFor advances it) and hands touches to the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private final EngineOptions mEngineOptions;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            if (mScene != null) {
                mScene.onUpdate((now - mLastTick) / 1000f);
            }
            mLastTick = now;
            if (mRunning) {
                mHandler.postDelayed(this, 16);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, 16);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /** Runs on the main looper, after the tick in progress. */
    public void runOnUpdateThread(Runnable pRunnable) {
        // AndEngine's Engine queues the runnable for its own update thread rather than the main
        // looper.
        mHandler.post(pRunnable);
    }

    /** View coordinates are scaled to the camera (a null view: they match it). Without multi-touch only the first pointer counts. */
    @Override
    public boolean onTouch(View pView, MotionEvent pEvent) {
        // Touches reach the scene here even while the engine is stopped, and the return value
        // depends only on a scene being set; AndEngine's Engine handles touches only while running
        // and then returns true.
        Camera camera = mEngineOptions.getCamera();
        float sx = pView == null || pView.getWidth() == 0 ? 1 : camera.getWidth() / pView.getWidth();
        float sy = pView == null || pView.getHeight() == 0 ? 1 : camera.getHeight() / pView.getHeight();
        int action = pEvent.getActionMasked();
        int index = pEvent.getActionIndex();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            action = action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN : TouchEvent.ACTION_UP;
        }
        boolean multiTouch = mEngineOptions.getTouchOptions().needsMultiTouch();
        int count = action == MotionEvent.ACTION_MOVE && multiTouch ? pEvent.getPointerCount() : 1;
        for (int i = action == MotionEvent.ACTION_MOVE ? 0 : index; count-- > 0 && mScene != null; i++) {
            if (i == 0 || multiTouch) {
                mScene.onSceneTouchEvent(TouchEvent.obtain(camera.getXMin() + pEvent.getX(i) * sx,
                        camera.getYMin() + pEvent.getY(i) * sy, action, pEvent.getPointerId(i), pEvent));
            }
        }
        return mScene != null;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }
}
