package com.jh.recommendcomponent.utils;

/**
 * Which load a view asks for: the first one, a refresh (pull down) or the next page (load more).
 */
public enum ActionTypeEnum {
	INIT_LOAD, DOWN_LOAD, UP_LOAD
}
