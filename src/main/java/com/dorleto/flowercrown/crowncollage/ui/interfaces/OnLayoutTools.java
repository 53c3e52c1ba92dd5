package com.dorleto.flowercrown.crowncollage.ui.interfaces;

/**
 * Photo tool actions; show/hide, zoom and rotate take an int, flips take none.
 */
public interface OnLayoutTools {

	public abstract void onShowHide(int i);
	public abstract void onChangePhoto();
	public abstract void onZoomIn(int i);
	public abstract void onZoomOut(int i);
	public abstract void onRotateL(int i);

	public abstract void onRotateR(int i);

	public abstract void onFlipH();

	public abstract void onFlipV();

}
