/*
 * Two no-argument callbacks, addItem and noItem, carrying no data.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface IUndo {
	public void addItem();
	public void noItem();
}
