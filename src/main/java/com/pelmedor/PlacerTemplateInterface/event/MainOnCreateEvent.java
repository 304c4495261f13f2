package com.pelmedor.PlacerTemplateInterface.event;

import android.content.Context;

/**
 * Posted on the event bus when the main screen is created.
 */
public class MainOnCreateEvent {
	private Context context;

	public MainOnCreateEvent(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
