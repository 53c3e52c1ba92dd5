/*
 * Two no-argument hooks, one for attaching and one for loading resources.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface OnBaseObjectMainActivity {
	public abstract void onAttach();

	public abstract void onLoadResource();
}
