package com.pelmedor.videoplayinterface.constants;

/**
 * The kind of component that hosts the player.
 */
public enum VideoPlayComponentType {
	simple
}
