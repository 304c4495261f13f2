package com.pelmedor.videoplayinterface.constants;

/**
 * How the player shows itself.
 */
public enum VideoPlayMode {
	SIMPLE
}
