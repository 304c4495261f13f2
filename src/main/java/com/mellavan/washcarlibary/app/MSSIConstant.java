/*
 * Holds a constant of the wash-car library, read statically.
 */
package com.mellavan.washcarlibary.app;

public class MSSIConstant {

	/**
	 * 地图默认显示半径（米）
	 */
	public static final double map_default_raidus = 5000;
}
