/*
 * Two no-argument callbacks to show and close a loading-completed indicator.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface ILoading {

	public abstract void showLoadingCompleted();

	public abstract void closeLoadingCompleted();
}
