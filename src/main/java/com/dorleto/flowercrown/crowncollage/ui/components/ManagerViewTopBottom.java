/*
 * Sizes the editor's top and bottom bars and sends the clicks of their eight buttons to the
 * activity through OnLayoutBottom. findID must run once the layout is inflated and before any
 * click or either setter, because it fills layoutBottom and btnBottoms, which they read. It also
 * passes the same view on to the tools manager. The two setters make their view changes inside
 * UtilLib's handlerDoWork instead of changing the views in place.
 */
package com.dorleto.flowercrown.crowncollage.ui.components;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLayoutBottom;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

/**
 * The top bar (back, more, share, save) and the bottom bar (crown, filter, sticker, text); each
 * button reports to OnLayoutBottom. Holds the tools bar that takes turns with the bottom bar.
 */
public class ManagerViewTopBottom implements View.OnClickListener {

	/**
	 * Bar heights in px, a percentage of the screen height; set by findID.
	 */
	public static int PHEIGHT_TOP = 0;
	public static int PHEIGHT_BOTTOM = 0;

	MainActivity mainActivity;
	OnLayoutBottom onLayoutBottom;
	public ManagerViewTools managerViewTools;

	View layoutBottom;
	RelativeLayout[] btnBottoms = new RelativeLayout[4];

	public ManagerViewTopBottom(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		this.onLayoutBottom = mainActivity;
		managerViewTools = new ManagerViewTools(mainActivity);
	}

	public void findID(View mView) {
		// Integer division happens before the multiply, so the remainder is dropped: with a height
		// of 1280 and a percentage of 8, 1280 / 100 = 12 and 12 * 8 = 96 px, not 102.
		PHEIGHT_TOP = (ConfigScreen.SCREENHEIGHT / 100) * AppConst.PERCENT_TOP;
		PHEIGHT_BOTTOM = PHEIGHT_TOP;
		mView.findViewById(R.id.layoutTop).getLayoutParams().height = PHEIGHT_TOP;
		layoutBottom = mView.findViewById(R.id.layoutBottom);
		layoutBottom.getLayoutParams().height = PHEIGHT_BOTTOM;

		// Order matters: the first four ids are the bottom-bar buttons and fill btnBottoms by
		// index, and the last four only get the listener.
		int[] ids = {R.id.btnFrame, R.id.btnFilter, R.id.btnSticker, R.id.btnText, R.id.btnBack, R.id.btnMore, R.id.btnShare, R.id.btnSave};
		for (int i = 0; i < ids.length; i++) {
			View v = mView.findViewById(ids[i]);
			v.setOnClickListener(this);
			if (i < btnBottoms.length)
				btnBottoms[i] = (RelativeLayout) v;
		}
		managerViewTools.findID(mView);
	}

	@Override
	public void onClick(View v) {
		// The cast requires every view registered in findID to be a RelativeLayout; the pressed
		// button itself goes to the share, save and bottom-bar callbacks.
		RelativeLayout btn = (RelativeLayout) v;
		int id = v.getId();
		if (id == R.id.btnBack)
			onLayoutBottom.onBack();
		else if (id == R.id.btnMore)
			onLayoutBottom.onMore();
		else if (id == R.id.btnShare)
			onLayoutBottom.onShare(btn);
		else if (id == R.id.btnSave)
			onLayoutBottom.onSave(btn);
		else if (id == R.id.btnFrame)
			onLayoutBottom.onFrame(btn);
		else if (id == R.id.btnFilter)
			onLayoutBottom.onFilter(btn);
		else if (id == R.id.btnSticker)
			onLayoutBottom.onSticker(btn);
		else if (id == R.id.btnText)
			onLayoutBottom.onText(btn);
	}

	/**
	 * Marks btnSelected as selected when visible is VISIBLE and unmarks the other bottom buttons;
	 * null unmarks all.
	 */
	public void setBtnBottomSelected(final RelativeLayout btnSelected, final int visible) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				// Buttons are compared by reference, so null or a view outside btnBottoms leaves
				// all four unselected, as does any visibility other than VISIBLE.
				for (RelativeLayout btn : btnBottoms)
					btn.setSelected(btn == btnSelected && visible == View.VISIBLE);
			}
		});
	}

	public void setVisibleLayoutBottom(final int visible, final boolean anim) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				layoutBottom.setVisibility(visible);
				// The fade runs only when showing; hiding is immediate even when anim is true.
				if (anim && visible == View.VISIBLE)
					layoutBottom.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
			}
		});
	}
}
