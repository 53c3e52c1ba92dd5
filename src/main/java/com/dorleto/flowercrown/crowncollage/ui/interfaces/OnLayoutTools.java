package com.dorleto.flowercrown.crowncollage.ui.interfaces;

/**
 * Photo tool actions; show/hide takes a View visibility, zoom and rotate a MotionEvent action,
 * flips none.
 */
public interface OnLayoutTools {

	public abstract void onShowHide(int visible);
	public abstract void onChangePhoto();
	public abstract void onZoomIn(int action);
	public abstract void onZoomOut(int action);
	public abstract void onRotateL(int action);

	public abstract void onRotateR(int action);

	public abstract void onFlipH();

	public abstract void onFlipV();

}
