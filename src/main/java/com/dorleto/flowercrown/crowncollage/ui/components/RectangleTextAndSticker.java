/*
 * Holds the sticker and text items dragged over the photo, clipped to the photo's area. addItem
 * sizes and centres a bitmap, attaches it as an Item, registers the item and its delete button as
 * touch areas of the main scene, and selects it; delete undoes those steps and then tells
 * OnSetSpriteForTools. onLoadResource must run before the first addItem, because each Item places
 * its delete button from regionDelete. setOnSetSpriteForTools must also come first, because Item
 * hands that listener to DragSprite when it is built. Selecting an item hides the border and
 * delete button of every item before showing its own.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnBaseObjectMainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The stickers (type 2) and texts (type 3) over the photo. Each item drags; the selected one shows
 * a border and a delete button.
 */
public class RectangleTextAndSticker extends RectangleBaseClipping implements OnBaseObjectMainActivity {

	MainActivity mainActivity;
	OnSetSpriteForTools onSetSpriteForTools;
	ITextureRegion regionDelete;
	List<Item> items = new ArrayList<Item>();

	public RectangleTextAndSticker(MainActivity mainActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbom) {
		super(pX, pY, pWidth, pHeight, vbom);
		this.mainActivity = mainActivity;
	}

	public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
		this.onSetSpriteForTools = onSetSpriteForTools;
	}

	@Override
	public void onLoadResource() {
		// A 48×48 atlas holds only the delete icon, placed at its top-left corner.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(mainActivity.getTextureManager(), 48, 48, TextureOptions.BILINEAR);
		regionDelete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mainActivity, "sticker/btn_delete.png", 0, 0);
		atlas.load();
	}

	/**
	 * Items attach themselves as they are added.
	 */
	@Override
	public void onAttach() {
	}

	/**
	 * Adds the bitmap in the middle, selected: a sticker a third of the width across, a text at its
	 * own size; both within 80 % of the area.
	 */
	public void addItem(Bitmap bitmap, int type) {
		// Example in a 600×800 area: a 64×64 sticker gets target 200; a 1000×100 text gets
		// min(1000, 480) = 480, while a text narrower than 480 keeps its own width.
		float target = type == AppConst.TYPE_STICKER ? getWidth() / 3 : Math.min(bitmap.getWidth(), getWidth() * 0.8f);
		// The height cap can win for tall bitmaps. For the sticker, min(200 / 64, 640 / 64) =
		// 3.125 gives 200×200; for the text, min(0.48, 6.4) = 0.48 gives 480×48.
		float scale = Math.min(target / bitmap.getWidth(), getHeight() * 0.8f / bitmap.getHeight());
		float pW = bitmap.getWidth() * scale;
		float pH = bitmap.getHeight() * scale;
		// The item is centred: the 200×200 sticker lands at ((600 - 200) / 2, (800 - 200) / 2) =
		// (200, 300).
		Item item = new Item((getWidth() - pW) / 2, (getHeight() - pH) / 2, pW, pH, bitmap, type);
		attachChild(item);
		items.add(item);
		// Touches reach the item and its button only once both are registered; delete unregisters
		// both.
		mainActivity.mainScene.registerTouchArea(item);
		mainActivity.mainScene.registerTouchArea(item.btnDelete);
		item.onSelect();
	}

	void delete(Item item) {
		// Undoes addItem in reverse order.
		mainActivity.mainScene.unregisterTouchArea(item.btnDelete);
		mainActivity.mainScene.unregisterTouchArea(item);
		item.detachSelf();
		items.remove(item);
		// The listener must be set by now, or this throws NullPointerException.
		onSetSpriteForTools.onDeleteSprite();
	}

	public void hideRectangBorderAndButtonDeleted() {
		for (Item item : items)
			item.setSelected(false);
	}

	/**
	 * The items' area follows the photo.
	 */
	public void resizeRectangleContent(Sprite photo) {
		// Only position and size follow the photo; items keep their own coordinates inside, so
		// they move with the photo but are not rescaled.
		setPosition(photo.getX(), photo.getY());
		setSize(photo.getWidth(), photo.getHeight());
	}

	/**
	 * One item: a DragSprite with an orange border just outside its edges and a delete button on
	 * its top-right corner, both shown while it is selected.
	 */
	class Item extends DragSprite {

		Entity border = new Entity();
		Sprite btnDelete;

		Item(float pX, float pY, float pWidth, float pHeight, Bitmap bitmap, int type) {
			super(pX, pY, pWidth, pHeight, new TextureRegion(bitmap), RectangleTextAndSticker.this.getVertexBufferObjectManager(), RectangleTextAndSticker.this.onSetSpriteForTools, type);
			VertexBufferObjectManager vbom = getVertexBufferObjectManager();
			float t = 2;
			// Each line is {x, y, width, height} with thickness t. The top and bottom lines span
			// pWidth + 2t to cover the corners; on a 200×200 item the top line starts at (-2, -2)
			// and is 204 long.
			float[][] lines = {{-t, -t, pWidth + 2 * t, t}, {-t, pHeight, pWidth + 2 * t, t}, {-t, 0, t, pHeight}, {pWidth, 0, t, pHeight}};
			for (float[] l : lines) {
				Rectangle line = new Rectangle(l[0], l[1], l[2], l[3], vbom);
				line.setColor(1, 0.56f, 0);
				border.attachChild(line);
			}
			attachChild(border);
			float half = regionDelete.getWidth() / 2;
			// A half-width offset centres the button on the top-right corner: a 48-wide icon on a
			// 200-wide item sits at (176, -24), half outside the item.
			btnDelete = new Sprite(pWidth - half, -half, regionDelete, vbom) {
				@Override
				public boolean contains(float pX, float pY) {
					// A hidden button takes no touch, and neither does any part of it clipped off
					// by the photo's edge, so a deselected or cut-off button can't delete.
					return isVisible() && super.contains(pX, pY) && isInsideClip(this, pX, pY);
				}

				@Override
				public boolean onAreaTouched(TouchEvent event, float pLocalX, float pLocalY) {
					// Deletes only on the down action; returning true marks every touch on the
					// button as handled.
					if (event.isActionDown())
						delete(Item.this);
					return true;
				}
			};
			attachChild(btnDelete);
		}

		/**
		 * Reported first: selecting anything but a sticker hides the borders.
		 */
		@Override
		void onSelect() {
			super.onSelect();
			// All borders are hidden, this one included, and then only this item's border is
			// shown.
			hideRectangBorderAndButtonDeleted();
			setSelected(true);
		}

		void setSelected(boolean selected) {
			border.setVisible(selected);
			btnDelete.setVisible(selected);
		}
	}
}
