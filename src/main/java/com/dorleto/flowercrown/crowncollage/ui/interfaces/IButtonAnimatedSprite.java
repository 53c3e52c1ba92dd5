/*
 * Touch-phase callbacks for an AnimatedSprite button: click, down, move, move-out and up each
 * receive the sprite and return one.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {

	public  AnimatedSprite onClick(AnimatedSprite m);

	public  AnimatedSprite onUp(AnimatedSprite m);

	public  AnimatedSprite onMove(AnimatedSprite m);

	public  AnimatedSprite onMoveOut(AnimatedSprite m);

	public  AnimatedSprite onDown(AnimatedSprite m);

}
