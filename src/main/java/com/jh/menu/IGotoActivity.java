package com.jh.menu;

import android.content.Context;

/**
 * A menu entry's class: the menu calls viewActivity when the entry is tapped.
 */
public interface IGotoActivity {
	void viewActivity(Context context);
}
