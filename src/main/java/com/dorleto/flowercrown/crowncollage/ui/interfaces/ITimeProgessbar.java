/*
 * Declares one no-argument callback, endTimeAttach, with no data passed.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface ITimeProgessbar {
	public void endTimeAttach();
}
