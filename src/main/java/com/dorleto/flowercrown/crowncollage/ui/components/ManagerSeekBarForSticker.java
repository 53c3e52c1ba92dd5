/*
 * Ties one SeekBar to the alpha of one Sprite: setSticker moves the bar to that sprite's alpha,
 * and each later progress change writes progress over max back to it. findID must run before the
 * other methods, as it finds the views and registers this listener. Visibility and sticker updates
 * are posted with runOnUiThread, so they may be called from another thread.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * The seek bar shown while a sticker is selected: it sets that sticker's alpha.
 */
public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener {

	MainActivity mainActivity;
	RelativeLayout layoutSeekBarSticker;
	SeekBar seekBarSticker;
	Sprite mSticker;

	public ManagerSeekBarForSticker(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void findID(View mView) {
		layoutSeekBarSticker = (RelativeLayout) mView.findViewById(R.id.layoutSeekBarSticker);
		seekBarSticker = (SeekBar) mView.findViewById(R.id.seekBarSticker);
		seekBarSticker.setOnSeekBarChangeListener(this);
	}

	public void setVisibleManagerSeekBarForSticker(final int visible) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layoutSeekBarSticker.setVisibility(visible);
			}
		});
	}

	public void setSticker(final Sprite sticker) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The bar shows this sticker's alpha before it takes the bar's value.
				mSticker = null;
				// e.g. alpha 0.5 with max 100 gives progress 50; the progress callback this
				// triggers finds mSticker null and leaves the sprite alone.
				seekBarSticker.setProgress(Math.round(sticker.getAlpha() * seekBarSticker.getMax()));
				mSticker = sticker;
			}
		});
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress over max, e.g. 30 of 100 gives alpha 0.3; with no sticker set, changes are
		// dropped.
		if (mSticker != null)
			mSticker.setAlpha((float) progress / seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
