/*
 * Contract for obtaining the video player as a support-library Fragment that the given
 * FragmentActivity can show.
 */
package com.pelmedor.videoplayinterface.interfaces;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Gives the video player fragment.
 */
public interface IGetVideoPlayerFragment {
	Fragment getCategoryFragment(FragmentActivity activity);
}
