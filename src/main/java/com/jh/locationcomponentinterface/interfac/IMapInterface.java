package com.jh.locationcomponentinterface.interfac;

import android.support.v4.app.Fragment;

import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;

/**
 * 地图组件接口：ImplerControl 按组件名与 "IMapInterface" 取得实现，各方法给出可嵌入宿主界面的 Fragment。
 */
public interface IMapInterface {
	/** 线路规划界面 */
	Fragment showRoutePlan(RoutePlanOption routePlanOption);

	/** 起点、终点位置显示界面 */
	Fragment showDesAndLoc(LocationOption locOption);

	/** 导航界面 */
	Fragment showNaviPlan(NaviPlanOption naviPlanOption);

	/** 返回键：true 表示由宿主处理，false 表示地图界面已处理 */
	boolean getBackPressState();

	/** 实时地图界面 */
	Fragment showLiveMap();
}
