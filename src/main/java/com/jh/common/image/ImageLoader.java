package com.jh.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture URL into an ImageView, with the given picture while loading and on failure.
 */
public class ImageLoader {

	public static void load(Context context, ImageView imageView, String url, int defaultResId) {
		Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
	}
}
