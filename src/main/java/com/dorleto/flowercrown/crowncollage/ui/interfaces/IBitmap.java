/*
 * Callback interface that hands back a finished Bitmap through one method.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
	public void onCompleted(Bitmap bm);
}
