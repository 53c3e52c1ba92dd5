package com.dorleto.flowercrown.crowncollage.ui.components;

import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnSetSpriteForTools;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite of the editor that a touch selects (reported with its type) and drags.
 */
class DragSprite extends Sprite {

	OnSetSpriteForTools onSetSpriteForTools;
	int type;
	boolean dragging;
	float lastX, lastY;

	DragSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion region, VertexBufferObjectManager vbom, OnSetSpriteForTools onSetSpriteForTools, int type) {
		super(pX, pY, pWidth, pHeight, region, vbom);
		this.onSetSpriteForTools = onSetSpriteForTools;
		this.type = type;
	}

	@Override
	public boolean contains(float pX, float pY) {
		return super.contains(pX, pY) && RectangleBaseClipping.isInsideClip(this, pX, pY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pLocalX, float pLocalY) {
		if (event.isActionDown()) {
			dragging = true;
			onSelect();
		} else if (event.isActionMove() && dragging) {
			// parents are neither rotated nor scaled, so a scene move is a local move
			setPosition(getX() + event.getX() - lastX, getY() + event.getY() - lastY);
		} else if (!event.isActionMove()) {
			dragging = false;
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	void onSelect() {
		onSetSpriteForTools.onSetSpriteForTools(this, type);
	}
}
