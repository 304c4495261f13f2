package com.jhmvp.videoplay.widget;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The player's video view; a touch shows the media controller unless the OnControllerTouchShow
 * takes it.
 */
public class VideoView extends android.widget.VideoView {
	private OnControllerTouchShow onControllerTouchShow;

	/** Asked on a touch; returns true when it handled the touch itself. */
	public interface OnControllerTouchShow {
		boolean onControllerShow();
	}

	public VideoView(Context context) {
		super(context);
	}

	public void setOnControllerTouchShow(OnControllerTouchShow onControllerTouchShow) {
		this.onControllerTouchShow = onControllerTouchShow;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onControllerTouchShow != null && onControllerTouchShow.onControllerShow()) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
