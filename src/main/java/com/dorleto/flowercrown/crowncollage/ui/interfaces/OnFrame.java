/*
 * Reports a click on a frame item by its integer index.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface OnFrame {
	public abstract void onItemFrameClick(int index);
}
