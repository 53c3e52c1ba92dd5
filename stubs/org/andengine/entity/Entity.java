// Stand-in for AndEngine's Entity: position (top left), scale and rotation about the centre,
// colour, visibility, children, update handlers and modifiers. Nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
    private final List<IEntity> mChildren = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<>();
    private Entity mParent;
    private float mX, mY;
    private float mScaleX = 1, mScaleY = 1, mRotation;
    private float mAlpha = 1;
    private boolean mVisible = true;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public void attachChild(IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        ((Entity) pEntity).mParent = this;
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        boolean removed = mChildren.remove(pEntity);
        if (removed) {
            ((Entity) pEntity).mParent = null;
        }
        return removed;
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setScale(float pScale) {
        setScale(pScale, pScale);
    }

    @Override
    public void setScale(float pScaleX, float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColor(float pRed, float pGreen, float pBlue) {
    }

    @Override
    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
        mAlpha = pColor.getAlpha();
    }

    @Override
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    /** Rotation and scale centre, local. */
    protected float getCenterX() {
        return 0;
    }

    protected float getCenterY() {
        return 0;
    }

    /** Undoes the parents' and this entity's position, rotation and scale. */
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        // One centre serves both rotation and scale here, and there is no skew; AndEngine's Entity
        // keeps separate rotation and scale centres and a skew.
        float[] p = mParent == null ? new float[] {pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        float cx = getCenterX(), cy = getCenterY();
        float dx = p[0] - mX - cx, dy = p[1] - mY - cy;
        double rad = Math.toRadians(-mRotation);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        p[0] = (dx * cos - dy * sin) / mScaleX + cx;
        p[1] = (dx * sin + dy * cos) / mScaleY + cy;
        return p;
    }

    @Override
    public final void onUpdate(float pSecondsElapsed) {
        // No ignore-update flag is checked, unlike AndEngine, where setIgnoreUpdate(true) skips
        // the entity's own update.
        onManagedUpdate(pSecondsElapsed);
    }

    /** Update handlers, then modifiers (a finished one is dropped), then children. */
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Handlers run before modifiers here; AndEngine's Entity updates its modifiers first, then
        // its handlers, then its children.
        for (IUpdateHandler handler : mUpdateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (IEntity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
