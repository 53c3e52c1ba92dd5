// Stand-in for AndEngine's IEntityModifier: changes an entity over engine ticks until finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
    float onUpdate(float pSecondsElapsed, IEntity pItem);
    boolean isFinished();
}
