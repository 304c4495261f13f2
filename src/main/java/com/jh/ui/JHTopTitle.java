/*
 * Builds a title bar from two child views added in its constructor. The order they are added fixes
 * their indices: 0 is the centred title text and 1 is the left-aligned "返回" button. setText and
 * getWidget both look children up by these indices.
 */
package com.jh.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.ui.interfaces.IWidget;

/**
 * A screen's title bar: widget 0 is the title, widget 1 the return button on the left.
 */
public class JHTopTitle extends FrameLayout {

	public JHTopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView title = new TextView(context);
		title.setTextSize(18);
		// Added first, so this is child 0, the index that setText and getWidget use for the title.
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		Button back = new Button(context);
		back.setText("返回");
		addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	/**
	 * Works for index 0 or 1, because Button extends TextView.
	 */
	public void setText(int index, String text) {
		((TextView) getChildAt(index)).setText(text);
	}

	public IWidget getWidget(final int index) {
		return new IWidget() {
			@Override
			public void setOnDefaultClickListener(int type) {
				// Ignores type and replaces any earlier listener. The host context must be an
				// Activity, because a tap casts it to call onBackPressed.
				getChildAt(index).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((Activity) getContext()).onBackPressed();
					}
				});
			}
		};
	}
}
