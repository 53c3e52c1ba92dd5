package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Passes a Sprite with its object type, or reports deletion.
 */
public interface OnSetSpriteForTools {
	public abstract void onSetSpriteForTools(Sprite mSprite, int type);

	public abstract void onReload(Sprite mSprite, int type);

	public abstract void onDeleteSprite();
}
