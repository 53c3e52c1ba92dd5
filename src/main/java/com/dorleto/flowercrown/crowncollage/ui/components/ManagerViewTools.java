/*
 * Routes the tools bar's buttons to the OnLayoutTools callbacks, which the MainActivity passed in
 * implements. findID must run first: it finds the bar and the change-photo button, gives the bar
 * the bottom bar's height, and registers clicks for show/hide, change photo and the flips, and
 * touches for zoom and rotate. type keeps the item kind last passed to setVisibleLayoutTools.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLayoutTools;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

/**
 * The tools bar for the selected item. Zoom and rotate are held buttons: they pass the touch
 * action (down, up, cancel) so the step repeats while held.
 */
public class ManagerViewTools implements View.OnClickListener, View.OnTouchListener {

	MainActivity mainActivity;
	OnLayoutTools onLayoutTools;
	View layoutTools;
	View btnChangePhoto;
	/**
	 * The photo kind until setVisibleLayoutTools passes another.
	 */
	int type = AppConst.TYPE_PHOTO;

	public ManagerViewTools(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		this.onLayoutTools = mainActivity;
	}

	public void findID(View mView) {
		layoutTools = mView.findViewById(R.id.layoutTools);
		layoutTools.getLayoutParams().height = ManagerViewTopBottom.PHEIGHT_BOTTOM;
		btnChangePhoto = mView.findViewById(R.id.btnChangePhoto);
		for (int id : new int[]{R.id.btnShowHide, R.id.btnChangePhoto, R.id.btnFlipH, R.id.btnFlipV})
			mView.findViewById(id).setOnClickListener(this);
		for (int id : new int[]{R.id.btnZoomIn, R.id.btnZoomOut, R.id.btnRotateL, R.id.btnRotateR})
			mView.findViewById(id).setOnTouchListener(this);
	}

	/**
	 * Shows or hides the bar and reports it through onShowHide, so the bottom bar takes turns with
	 * it. Change photo shows only for the photo (type 1).
	 */
	public void setVisibleLayoutTools(final int visible, final boolean anim, final int type) {
		this.type = type;
		// View changes go through handlerDoWork, while onShowHide below is called directly on the
		// calling thread.
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				btnChangePhoto.setVisibility(type == AppConst.TYPE_PHOTO ? View.VISIBLE : View.GONE);
				layoutTools.setVisibility(visible);
				// The fade plays only when the bar is shown; hiding is immediate.
				if (anim && visible == View.VISIBLE)
					layoutTools.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
			}
		});
		onLayoutTools.onShowHide(visible);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Show/hide only ever hides, and passes the stored type so the change-photo button keeps
		// its state.
		if (id == R.id.btnShowHide)
			setVisibleLayoutTools(View.GONE, true, type);
		else if (id == R.id.btnChangePhoto)
			onLayoutTools.onChangePhoto();
		else if (id == R.id.btnFlipH)
			onLayoutTools.onFlipH();
		else if (id == R.id.btnFlipV)
			onLayoutTools.onFlipV();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		// Moves and other actions are consumed but ignored, so only press, release and cancel
		// reach the repeat logic.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
			return true;
		// Pressed state is set here, because consuming the touch keeps the view's own touch
		// handling from setting it.
		v.setPressed(action == MotionEvent.ACTION_DOWN);
		int id = v.getId();
		if (id == R.id.btnZoomIn)
			onLayoutTools.onZoomIn(action);
		else if (id == R.id.btnZoomOut)
			onLayoutTools.onZoomOut(action);
		else if (id == R.id.btnRotateL)
			onLayoutTools.onRotateL(action);
		else if (id == R.id.btnRotateR)
			onLayoutTools.onRotateR(action);
		// Returning true keeps the whole gesture on this button and no click is reported.
		return true;
	}
}
