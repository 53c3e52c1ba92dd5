/*
 * Image load result: the Bitmap on completion, or a bare failure signal.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
	public void onCompleted(Bitmap b);
	public void onFail();
}
