package com.jh.qgp.goodsvideocomponent.interfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The goods video view that the goods detail shows: a video with its preview picture.
 */
public abstract class IGoodsVideoView extends LinearLayout {

	public IGoodsVideoView(Context context) {
		super(context);
	}

	public IGoodsVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public IGoodsVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The host activity's onAttachFragment, handed on. */
	public void onAttachFragment(Fragment fragment) {
	}

	public abstract void setUrl(String videoUrl, String picUrl);

	public abstract void setOrientationChangeListener(OChangeListener l);

	public abstract void pauseVideoPlay();
}
