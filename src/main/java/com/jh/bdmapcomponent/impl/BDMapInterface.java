/*
 * Supplies map fragments for route planning and location display, keeping the last route fragment
 * in a static field so back-press handling can be delegated to it; navigation-plan and live-map
 * requests return null.
 */
package com.jh.bdmapcomponent.impl;

import android.support.v4.app.Fragment;

import com.jh.bdmapcomponent.view.BDLocationFragment;
import com.jh.bdmapcomponent.view.BDRouteFragment;
import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.locationcomponentinterface.interfac.IMapInterface;

/**百度地图接口实现类
 */
public class BDMapInterface implements IMapInterface{
	///百度地图--导航与线路规划Fragment界面
	private static BDRouteFragment bdRouteFragment;
	
	/** 线路规划
	 * @param routePlanOption：线路规划参数
	 * @return     Fragment 百度地图与导航Fragment
	 */
	@Override
	public Fragment showRoutePlan(RoutePlanOption routePlanOption) {
		// Each call replaces the shared fragment, so getBackPressState only consults the most
		// recently created route fragment.
		bdRouteFragment = new BDRouteFragment(routePlanOption);
		return bdRouteFragment;
	}
	
	/**地图显示位置
	 * @param locOption 位置显示参数
	 * @return Fragment：百度地图位置显示界面
	 */
	@Override
	public Fragment showDesAndLoc(LocationOption locOption) {
		return new BDLocationFragment(locOption);
	}

	@Override
	public Fragment showNaviPlan(NaviPlanOption naviPlanOption) {
		return null;
	}
	
	@Override
	public boolean getBackPressState() {
		// Before any route fragment exists, back press is reported as allowed (true).
		return bdRouteFragment!=null ?bdRouteFragment.onBackPressed():true;
	}

	@Override
	public Fragment showLiveMap() {
		return null;
	}
	
}
