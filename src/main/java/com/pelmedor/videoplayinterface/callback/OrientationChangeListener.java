package com.pelmedor.videoplayinterface.callback;

/**
 * Told when the player turns to landscape or back.
 */
public interface OrientationChangeListener {
	void change(boolean isLandscape);
}
