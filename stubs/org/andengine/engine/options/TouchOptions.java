// Stand-in for AndEngine's TouchOptions: without multi-touch the engine passes the first pointer only.
package org.andengine.engine.options;

public class TouchOptions {
    private boolean mNeedsMultiTouch;

    public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) {
        mNeedsMultiTouch = pNeedsMultiTouch;
        return this;
    }

    public boolean needsMultiTouch() {
        return mNeedsMultiTouch;
    }
}
