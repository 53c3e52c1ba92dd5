/*
 * Repeats a zoom or rotate step on a Sprite every REPEAT_MS milliseconds on the main looper while
 * a tool button is held. Both public methods wrap their step in a Runnable and pass it to
 * onAction, which keeps a single repeating Runnable in mRepeat, so a new press replaces any repeat
 * still running.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * Zoom and rotate of the selected item: ACTION_DOWN applies the step and repeats it while the
 * button is held; ACTION_UP or ACTION_CANCEL stops.
 */
public class HandlerTools {

	static final long REPEAT_MS = 20;

	Handler mHandler = new Handler(Looper.getMainLooper());
	Runnable mRepeat;

	public void zoom(MainActivity mainActivity, final Sprite mSprite, int type, int action, final float step) {
		onAction(action, new Runnable() {
			@Override
			public void run() {
				float scale = mSprite.getScaleX() + step;
				// Clamped to the range ZOOM_MIN to ZOOM_MAX; the new value comes from the X scale
				// and is set on both axes.
				mSprite.setScale(Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, scale)));
			}
		});
	}

	public void rotate(MainActivity mainActivity, final Sprite mSprite, int type, int action, final float step) {
		onAction(action, new Runnable() {
			@Override
			public void run() {
				mSprite.setRotation(mSprite.getRotation() + step);
			}
		});
	}

	private void onAction(int action, final Runnable step) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Stopping first keeps at most one loop running if a second DOWN arrives without an
			// UP.
			stop();
			mRepeat = new Runnable() {
				@Override
				public void run() {
					step.run();
					mHandler.postDelayed(this, REPEAT_MS);
				}
			};
			// The first step runs at once; each run then posts itself again after REPEAT_MS.
			mRepeat.run();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			stop();
		}
	}

	private void stop() {
		if (mRepeat != null)
			mHandler.removeCallbacks(mRepeat);
		// Cleared so a later stop has nothing to remove.
		mRepeat = null;
	}
}
