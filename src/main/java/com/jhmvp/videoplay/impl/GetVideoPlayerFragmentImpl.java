/*
 * Returns a fresh, unconfigured VideoPlayerFragment on every call and ignores the activity. The
 * caller sets its media and listeners before playing.
 */
package com.jhmvp.videoplay.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jhmvp.videoplay.fragment.VideoPlayerFragment;
import com.pelmedor.videoplayinterface.interfaces.IGetVideoPlayerFragment;

/**
 * Gives a new video player fragment.
 */
public class GetVideoPlayerFragmentImpl implements IGetVideoPlayerFragment {

	@Override
	public Fragment getCategoryFragment(FragmentActivity activity) {
		return new VideoPlayerFragment();
	}
}
