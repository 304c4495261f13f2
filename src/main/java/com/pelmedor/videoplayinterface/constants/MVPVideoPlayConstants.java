package com.pelmedor.videoplayinterface.constants;

/**
 * The video-play component's name in the component config.
 */
public class MVPVideoPlayConstants {
	public static final String MVPVideoPlay = "MVPVideoPlay";
}
