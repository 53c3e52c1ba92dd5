// Stand-in for AndEngine's MoveModifier: moves an entity linearly over the duration, then calls
// onModifierFinished once.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier implements IEntityModifier {
    private final float mDuration, mFromX, mToX, mFromY, mToY;
    private float mSecondsElapsed;
    private boolean mFinished;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        mDuration = pDuration;
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        float t = mDuration > 0 ? mSecondsElapsed / mDuration : 1;
        pItem.setPosition(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        // Returns the whole tick even on the finishing one, where AndEngine returns only the
        // seconds used to reach the duration.
        return pSecondsElapsed;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    protected void onModifierFinished(IEntity pItem) {
    }
}
