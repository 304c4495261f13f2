package com.syvimex.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tag's text, as many lines high as the text wraps into (counted by the caller).
 */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLine_count(int line_count) {
		setLines(Math.max(1, line_count));
	}
}
