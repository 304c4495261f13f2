package com.pelmedor.videoplayinterface.callback;

/**
 * Told when a video has played to its end.
 */
public interface IVideoPlayComplete {
	void onComplete();
}
