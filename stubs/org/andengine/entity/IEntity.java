// Stand-in for AndEngine's IEntity: a node of the scene graph (nothing is drawn).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity {
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    boolean detachSelf();
    IEntity getParent();
    int getChildCount();
    IEntity getChildByIndex(int pIndex);
    void setPosition(float pX, float pY);
    float getX();
    float getY();
    void setVisible(boolean pVisible);
    boolean isVisible();
    void setScale(float pScale);
    void setScale(float pScaleX, float pScaleY);
    float getScaleX();
    void setRotation(float pRotation);
    float getRotation();
    void setAlpha(float pAlpha);
    float getAlpha();
    void setColor(float pRed, float pGreen, float pBlue);
    void setColor(Color pColor);
    void registerUpdateHandler(IUpdateHandler pUpdateHandler);
    void registerEntityModifier(IEntityModifier pEntityModifier);
    void onUpdate(float pSecondsElapsed);
}
