/*
 * The whole screen is the view that BNRouteGuideManager returns from its onCreate, so its layout
 * and controls come from the navigation SDK. The activity itself only checks its extra and closes
 * on the end callback.
 */
package com.jh.bdmapcomponent.view;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.jh.bdmapcomponent.utils.GotoNaviUtils;

/**
 * 导航界面：显示导航引擎给出的诱导界面，导航结束时关闭。由算路成功后的回调带着起点（routePlanNode）打开，
 * 没有起点时直接关闭。
 */
public class BNNaviGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getSerializableExtra(GotoNaviUtils.ROUTE_PLAN_NODE) == null) {
			finish();
			return;
		}
		setContentView(BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
			@Override
			public void onNaviGuideEnd() {
				finish();
			}
		}));
	}
}
