package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu navigation SDK's guidance screen (its renderer and engine cannot be had
 * here): a plain view naming the route last launched, from where to where and how far in a
 * straight line, with a button that ends the guidance.
 */
public class BNRouteGuideManager {
	public interface OnNavigationListener {
		void onNaviGuideEnd();
	}

	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public View onCreate(Activity activity, final OnNavigationListener listener) {
		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		TextView guide = new TextView(activity);
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
		if (route != null) {
			BNRoutePlanNode start = route.get(0), end = route.get(route.size() - 1);
			float[] metres = new float[1];
			android.location.Location.distanceBetween(start.getLatitude(), start.getLongitude(), end.getLatitude(),
					end.getLongitude(), metres);
			guide.setText(String.format(Locale.CHINA, "从%s到%s，直线距离%.1f公里", start.getName(), end.getName(), metres[0] / 1000));
		}
		view.addView(guide);
		Button end = new Button(activity);
		end.setText("结束导航");
		end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onNaviGuideEnd();
			}
		});
		view.addView(end);
		return view;
	}
}
