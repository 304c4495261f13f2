package com.jh.templateinterface.event;

/**
 * Posted by a list view part when a load has finished: whether it succeeded and whether the list
 * shows its load-more footer.
 */
public class ListViewEvent {
	private String business;
	private int position;
	private boolean success;
	private boolean loaded;

	public ListViewEvent(String business, int position) {
		this.business = business;
		this.position = position;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
