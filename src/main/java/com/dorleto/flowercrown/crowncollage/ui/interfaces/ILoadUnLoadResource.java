/*
 * Contract pairing a resource load step with its matching unload step.
 */
package com.dorleto.flowercrown.crowncollage.ui.interfaces;

public interface ILoadUnLoadResource {

	public abstract void loadResource();

	public abstract void unLoadResource();
}
