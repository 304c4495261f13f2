/*
 * Orders stations by getDistance, nearest first; Double.compare places NaN after every number, so
 * sorting stays consistent.
 */
package com.mellavan.washcarlibary.utils;

import com.mellavan.washcarlibary.bean.CommonStation;

import java.util.Comparator;

/**
 * 按距离由近到远排序
 */
public class StationSortByDistance implements Comparator<CommonStation> {

	@Override
	public int compare(CommonStation s1, CommonStation s2) {
		return Double.compare(s1.getDistance(), s2.getDistance());
	}
}
