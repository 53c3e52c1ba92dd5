// Stand-in for AndEngine's Scene: the root entity. A touch goes to the touch areas that contain
// it (in registration order, or reversed when front to back is set) until one takes it. With binding on ACTION_DOWN, the area that took the down gets the
// rest of that pointer's gesture.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<>();
    private final Map<Integer, ITouchArea> mTouchAreaBindings = new HashMap<>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mFrontToBack;

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        mTouchAreaBindings.values().remove(pTouchArea);
        return mTouchAreas.remove(pTouchArea);
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        mFrontToBack = true;
    }

    /**
     * Drops the background; AndEngine's Scene keeps it and draws it each frame.
     */
    public void setBackground(Background pBackground) {
    }

    /**
     * Only touch areas are tried; AndEngine's Scene would then pass a touch none takes to a child
     * scene or scene touch listener, which this stub cannot hold.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            ITouchArea bound = mTouchAreaBindings.get(pSceneTouchEvent.getPointerID());
            if (bound != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    mTouchAreaBindings.remove(pSceneTouchEvent.getPointerID());
                }
                if (onAreaTouchEvent(pSceneTouchEvent, x, y, bound)) {
                    return true;
                }
            }
        }
        int count = mTouchAreas.size();
        for (int i = 0; i < count; i++) {
            ITouchArea area = mTouchAreas.get(mFrontToBack ? count - 1 - i : i);
            if (area.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, x, y, area)) {
                if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), area);
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAreaTouchEvent(TouchEvent pEvent, float pX, float pY, ITouchArea pArea) {
        float[] local = pArea.convertSceneToLocalCoordinates(pX, pY);
        return pArea.onAreaTouched(pEvent, local[0], local[1]);
    }
}
