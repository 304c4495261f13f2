package com.jh.recommendcomponent.interfaces;

/**
 * A recommend view that is given the change-utils it gets its data from.
 */
public interface IViewInit {
	void setChageUtils(Object chageUtils);
}
