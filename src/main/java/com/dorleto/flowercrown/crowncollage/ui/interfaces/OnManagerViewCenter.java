/*
 * One no-argument callback asking the implementer to hide the center view.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface OnManagerViewCenter {
	public abstract void onHideViewCenter();
}
