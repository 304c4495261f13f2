package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for Fresco's SimpleDraweeView (Fresco is not served in a form that runs here): an
 * ImageView whose setImageURI loads the picture, web addresses included, with Glide.
 */
public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		Glide.with(getContext()).load(uri).into(this);
	}
}
