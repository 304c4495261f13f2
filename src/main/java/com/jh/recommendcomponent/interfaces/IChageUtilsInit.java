package com.jh.recommendcomponent.interfaces;

/**
 * A change-utils that is given the view it drives.
 */
public interface IChageUtilsInit {
	void setViews(Object view);
}
