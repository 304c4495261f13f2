/*
 * Receives each fix, or an error code and message, from the location component's registrations.
 */
package com.jh.locationcomponentinterface.listener;

import com.jh.locationcomponentinterface.dto.LocationInfo;

/**
 * 定位结果回调。isDistance 为 true 表示这是距离定位（移动超过最小距离后）给出的位置。
 */
public interface JHLocationListener {
	void onLocationChanged(LocationInfo info, boolean isDistance);

	void onError(String code, String msg);
}
