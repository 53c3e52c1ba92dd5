package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Passes a Sprite with a position or action int, or reports deletion.
 */
public interface OnSetSpriteForTools {
	public abstract void onSetSpriteForTools(Sprite mSprite, int position);

	public abstract void onReload(Sprite mSprite, int action);

	public abstract void onDeleteSprite();
}
