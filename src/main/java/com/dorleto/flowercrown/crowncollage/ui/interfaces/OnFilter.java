/*
 * Reports a click on a filter item by its integer index.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface OnFilter {
	public abstract void onItemFilterClick(int index);
}
