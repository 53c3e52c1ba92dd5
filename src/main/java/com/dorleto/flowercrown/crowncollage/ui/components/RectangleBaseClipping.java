package com.dorleto.flowercrown.crowncollage.ui.components;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The editing area: a rectangle whose children show (and take touches) only inside its bounds.
 */
public class RectangleBaseClipping extends Rectangle {

	public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbom) {
		super(pX, pY, pWidth, pHeight, vbom);
		// only its children show
		setAlpha(0);
	}

	/**
	 * Whether a scene point lies inside every clipping rectangle above pEntity, that is, where
	 * pEntity can be seen.
	 */
	static boolean isInsideClip(IEntity pEntity, float pX, float pY) {
		for (IEntity p = pEntity.getParent(); p != null; p = p.getParent())
			if (p instanceof RectangleBaseClipping && !((RectangleBaseClipping) p).contains(pX, pY))
				return false;
		return true;
	}
}
