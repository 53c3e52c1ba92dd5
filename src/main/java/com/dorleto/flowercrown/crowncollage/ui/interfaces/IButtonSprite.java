/*
 * The same five touch-phase callbacks for a plain Sprite, each receiving and returning a Sprite.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {

	public  Sprite onClick(Sprite m);

	public  Sprite onUp(Sprite m);

	public  Sprite onMove(Sprite m);

	public  Sprite onMoveOut(Sprite m);

	public  Sprite onDown(Sprite m);

}
