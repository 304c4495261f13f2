/*
 * Hosts a VideoView with a standard MediaController and is configured through setters.
 * onCreateView builds the view and attaches the touch hook and the completion callback.
 * startVideoPlay and pauseVideoPlay need that view to exist, and startVideoPlay also needs
 * setMediaDTO to have been called. The touch hook is stored and also applied to an existing view,
 * so it may be set before or after the view is created. The completion and orientation listeners
 * are read only when their events fire. Play mode and component type are accepted and ignored.
 */
package com.jhmvp.videoplay.fragment;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.jh.common.app.application.AddressConfig;
import com.jhmvp.videoplay.widget.VideoView;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.videoplayinterface.callback.IVideoPlayComplete;
import com.pelmedor.videoplayinterface.callback.OrientationChangeListener;
import com.pelmedor.videoplayinterface.constants.VideoPlayComponentType;
import com.pelmedor.videoplayinterface.constants.VideoPlayMode;

/**
 * Plays a media item in a VideoView with a media controller. A media address without a scheme is a
 * video on the media server (AddressConfig "MVPVideoAddress"), played as its HLS playlist.
 */
public class VideoPlayerFragment extends Fragment {
	private VideoView videoView;
	private MediaDTO mediaDTO;
	private VideoView.OnControllerTouchShow onControllerTouchShow;
	private OrientationChangeListener orientationChangeListener;
	private IVideoPlayComplete videoPlayComplete;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		videoView = new VideoView(getActivity());
		videoView.setMediaController(new MediaController(getActivity()));
		videoView.setOnControllerTouchShow(onControllerTouchShow);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (videoPlayComplete != null) {
					videoPlayComplete.onComplete();
				}
			}
		});
		return videoView;
	}

	/** This player has the simple mode only. */
	public void setVideoPlayMode(VideoPlayMode mode) {
	}

	/** This player looks the same in every component. */
	public void setComponentType(VideoPlayComponentType type) {
	}

	public void setVideoPlayCompleteListener(IVideoPlayComplete videoPlayComplete) {
		this.videoPlayComplete = videoPlayComplete;
	}

	public void setOnControllerTouchShow(VideoView.OnControllerTouchShow onControllerTouchShow) {
		this.onControllerTouchShow = onControllerTouchShow;
		if (videoView != null) {
			videoView.setOnControllerTouchShow(onControllerTouchShow);
		}
	}

	public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
		this.orientationChangeListener = orientationChangeListener;
	}

	public void setMediaDTO(MediaDTO mediaDTO) {
		this.mediaDTO = mediaDTO;
	}

	public void startVideoPlay() {
		String url = mediaDTO.getMediaUrl();
		// An address without "://" is treated as a path on the media server: "abc" becomes the
		// MVPVideoAddress base plus "abc/av-g.m3u8". A full URL is played as given.
		if (!url.contains("://")) {
			url = AddressConfig.getInstance().getAddress("MVPVideoAddress") + url + "/av-g.m3u8";
		}
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
	}

	public void pauseVideoPlay() {
		videoView.pause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (orientationChangeListener != null) {
			// Reports true only for landscape; portrait or an undefined orientation gives false.
			orientationChangeListener.change(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
		}
	}
}
