/*
 * Two kinds of registration: registerListener pairs with unregisterListener, and
 * registerDistanceListener with unregisterDistanceListener. Fixes from either reach the
 * JHLocationListener, and isDistance tells them apart.
 */
package com.jh.locationcomponentinterface.interfac;

import android.content.Context;

import com.jh.locationcomponentinterface.listener.JHLocationListener;

/**
 * 定位组件接口：ImplerControl 按组件名与 "ILocationInterface" 取得实现。minDistance 为距离定位的最小移动距离（米）。
 */
public interface ILocationInterface {
	void registerListener(Context context, int minDistance, JHLocationListener listener);

	void unregisterDistanceListener();

	void unregisterListener(JHLocationListener listener);

	void registerDistanceListener(Context context, int minDistance, JHLocationListener listener);
}
