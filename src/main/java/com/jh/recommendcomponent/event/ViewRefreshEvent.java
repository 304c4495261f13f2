package com.jh.recommendcomponent.event;

/**
 * Posted when a load of recommended goods into the model given as tag has finished.
 */
public class ViewRefreshEvent {
	/** The error message of a successful load that found nothing. */
	public static final String NO_DATA = "NO_DATA";

	private final Object tag;
	private final boolean success;
	private final String errorMsg;

	public ViewRefreshEvent(Object tag, boolean success, String errorMsg) {
		this.tag = tag;
		this.success = success;
		this.errorMsg = errorMsg;
	}

	public Object getTag() {
		return tag;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
