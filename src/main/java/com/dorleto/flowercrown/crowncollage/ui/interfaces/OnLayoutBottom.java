/*
 * Bottom-bar action callbacks: back and more take no argument, while save, share, text, filter,
 * frame and sticker each receive their own RelativeLayout.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import android.widget.RelativeLayout;

public interface OnLayoutBottom {

	public abstract void onBack();

	public abstract void onSave(RelativeLayout mRelativeLayoutSave);

	public abstract void onShare(RelativeLayout mRelativeLayoutShare);

	public abstract void onMore();

	public abstract void onText(RelativeLayout mRelativeLayoutText);

	public abstract void onFilter(RelativeLayout mRelativeLayoutFilter);

	public abstract void onFrame(RelativeLayout mRelativeLayoutFrame);

	public abstract void onSticker(RelativeLayout mRelativeLayoutSticker);
}
