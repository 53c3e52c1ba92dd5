package com.dorleto.flowercrown.crowncollage.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnManagerViewCenter;

import java.io.IOException;
import java.io.InputStream;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

/**
 * The panels over the photo: the crown list, the filter list and the sticker panel. One shows at
 * a time, chosen by the bottom button whose id it keeps.
 */
public class ManagerViewCenter {

	MainActivity mainActivity;
	public ManagerViewListFrames managerViewListFrames;
	public ManagerViewListFilter managerViewListFilter;
	OnManagerViewCenter onManagerViewCenter;
	View layoutParentSticker;
	/**
	 * Id of the bottom button whose panel is shown, 0 when none is.
	 */
	int idShown = 0;

	public ManagerViewCenter(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		managerViewListFrames = new ManagerViewListFrames(mainActivity);
		managerViewListFilter = new ManagerViewListFilter(mainActivity);
	}

	public void findID(View mView) {
		managerViewListFrames.findID(mView);
		managerViewListFilter.findID(mView);
		managerViewListFilter.setOnFilter(mainActivity);
		// 0: no crown starts selected
		managerViewListFrames.loadFrames(0);

		layoutParentSticker = mView.findViewById(R.id.layoutParentSticker);
		loadEmoticons((LinearLayout) mView.findViewById(R.id.layoutListSticker));
	}

	/**
	 * Rows of EMOTICON_MAX_COLUMNS cells across the screen; EMOTICON_MAX_ROWS rows show at a time.
	 */
	void loadEmoticons(LinearLayout layoutList) {
		int cell = ConfigScreen.SCREENWIDTH / AppConst.EMOTICON_MAX_COLUMNS;
		layoutParentSticker.getLayoutParams().height = cell * AppConst.EMOTICON_MAX_ROWS;
		LinearLayout row = null;
		try {
			String[] names = mainActivity.getAssets().list(AppConst.ASSET_FOLDER_EMO_NAME);
			for (int i = 0; i < names.length; i++) {
				if (i % AppConst.EMOTICON_MAX_COLUMNS == 0) {
					row = new LinearLayout(mainActivity);
					layoutList.addView(row);
				}
				InputStream in = mainActivity.getAssets().open(AppConst.ASSET_FOLDER_EMO_NAME + "/" + names[i]);
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				ImageView image = new ImageView(mainActivity);
				image.setPadding(cell / 8, cell / 8, cell / 8, cell / 8);
				image.setImageBitmap(bitmap);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mainActivity.onStickerEmoticonClick(bitmap);
					}
				});
				row.addView(image, new LinearLayout.LayoutParams(cell, cell));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setOnManagerViewCenter(OnManagerViewCenter onManagerViewCenter) {
		this.onManagerViewCenter = onManagerViewCenter;
	}

	/**
	 * Hides every panel (callers pass GONE).
	 */
	public void setVisibleLayoutCenter(int visible, boolean anim) {
		show(0, anim);
	}

	/**
	 * Toggles the panel of a bottom button: shows it (hiding the others) and returns VISIBLE, or
	 * hides it when it is already shown and returns GONE. null hides all.
	 */
	public int setVisibleLayoutCenter(RelativeLayout btnBottom) {
		int id = (btnBottom == null || btnBottom.getId() == idShown) ? 0 : btnBottom.getId();
		show(id, true);
		return id == 0 ? View.GONE : View.VISIBLE;
	}

	public void showListCrown() {
		show(R.id.btnFrame, true);
	}

	public boolean isVisible() {
		return idShown != 0;
	}

	void show(final int id, final boolean anim) {
		idShown = id;
		managerViewListFrames.setVisibleLayoutCenter(id == R.id.btnFrame ? View.VISIBLE : View.GONE);
		managerViewListFilter.setVisibleLayoutCenter(id == R.id.btnFilter ? View.VISIBLE : View.GONE);
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				boolean sticker = id == R.id.btnSticker;
				if (anim && sticker && layoutParentSticker.getVisibility() != View.VISIBLE)
					layoutParentSticker.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
				layoutParentSticker.setVisibility(sticker ? View.VISIBLE : View.GONE);
			}
		});
		if (id == 0)
			onManagerViewCenter.onHideViewCenter();
	}
}
