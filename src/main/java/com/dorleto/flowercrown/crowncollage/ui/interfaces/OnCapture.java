/*
 * Capture result callback: success carries a file path, failure carries nothing.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface OnCapture {

	public  void onSuccess(String pathFile);

	public  void onFail();
}
