package com.jh.recommendcomponent.event;

import com.jh.recommendcomponent.utils.ActionTypeEnum;

/**
 * Posted when a load of related goods into the model given as tag has finished.
 */
public class RelatedViewRefreshEvent {
	/** The error message of a successful load that found nothing. */
	public static final String NO_DATA = "NO_DATA";
	/** The error message of a successful load of a full page: there may be more to load. */
	public static final String AUTO_DATA = "AUTO_DATA";

	private final Object tag;
	private final ActionTypeEnum actionTypeEnum;
	private final boolean success;
	private final String errorMsg;

	public RelatedViewRefreshEvent(Object tag, ActionTypeEnum actionTypeEnum, boolean success, String errorMsg) {
		this.tag = tag;
		this.actionTypeEnum = actionTypeEnum;
		this.success = success;
		this.errorMsg = errorMsg;
	}

	public Object getTag() {
		return tag;
	}

	public ActionTypeEnum getActionTypeEnum() {
		return actionTypeEnum;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
