package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stand-in for Fresco's SimpleDraweeView, which is not served in the form the code uses: an
 * ImageView whose setImageURI loads http(s) pictures with Glide.
 */
public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			Glide.with(getContext()).load(uri).into(this);
		} else {
			super.setImageURI(uri);
		}
	}
}
