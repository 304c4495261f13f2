/*
 * Watches each layout pass of an activity's root view and turns the gap between the root height
 * and the window's visible frame into open and closed events for the registered listeners. The
 * constructor hooks the helper into the view tree observer, so it reports from then on, and
 * isSoftKeyboardOpened keeps the last state so each change is reported once.
 */
package com.syvimex.search.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes: the window's visible frame is more than 100 dp
 * shorter than the root view while the keyboard is shown.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}

	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private final View activityRootView;
	private boolean isSoftKeyboardOpened;

	public SoftKeyboardStateHelper(View activityRootView) {
		this.activityRootView = activityRootView;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		activityRootView.getWindowVisibleDisplayFrame(r);
		// Example: a root of 1920 px and a visible frame of 1000 px give 920 px; at density 3 the
		// threshold is 300 px, so listeners are told the keyboard is 920 px high.
		int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
		int threshold = (int) (100 * activityRootView.getResources().getDisplayMetrics().density);
		// A gap exactly equal to the threshold changes neither state.
		if (!isSoftKeyboardOpened && heightDiff > threshold) {
			isSoftKeyboardOpened = true;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardOpened(heightDiff);
			}
		} else if (isSoftKeyboardOpened && heightDiff < threshold) {
			isSoftKeyboardOpened = false;
			for (SoftKeyboardStateListener listener : listeners) {
				listener.onSoftKeyboardClosed();
			}
		}
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}
}
