package com.jh.templateinterface.interfaces;

/**
 * Told by a component's view whether the host should show it (it has data) or hide it.
 */
public interface IViewCallBack {
	void setGone();

	void setVisible();
}
