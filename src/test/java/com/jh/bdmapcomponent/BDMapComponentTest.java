/*
 * Runs the Baidu map component under Robolectric as a host app would. Each test gets IMapInterface
 * from ImplerControl, puts the fragment it returns into a fresh FragmentActivity, and then drives
 * the screen by clicks while checking overlays, texts, icons and started activities. show() must
 * run first in each test, because every helper reads the fields controller, host and view that it
 * sets; recreated() replaces host and view after a configuration change. searchAndShow and the
 * waitUntil calls wait for the search to answer before anything is checked.
 */
package com.jh.bdmapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.jh.bdmapcomponent.view.BDBusRouteDetailActivity;
import com.jh.bdmapcomponent.view.BDDriveRouteDetailActivity;
import com.jh.bdmapcomponent.view.BDWalkRouteDetailActivity;
import com.jh.bdmapcomponent.view.BNNaviGuideActivity;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.dto.LocationOption;
import com.jh.locationcomponentinterface.dto.RoutePlanOption;
import com.jh.locationcomponentinterface.interfac.IMapInterface;
import com.pelmedor.commonlib.R;
import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The map component as a host uses it: IMapInterface from ImplerControl, its fragments in a
 * FragmentActivity, taps on the mode buttons, the bottom bar and the lists.
 */
public class BDMapComponentTest extends AppTestCase {
	/** Start and end (lat, lng); the way turns left at the corner in the first, right in the second. */
	private static final double[][] PAIRS = {{39.983424, 116.322987, 39.908692, 116.397477},
			{31.239666, 121.499809, 31.224361, 121.469170}};
	/**
	 * Icon expected on the last step row of the detail list, by the same index as PAIRS.
	 */
	private static final int[] TURN = {R.drawable.dir2, R.drawable.dir1};
	/** Time and length as BDMapUtil words them. */
	private static final String SUMMARY = "(\\d+小时)?\\d+分钟\\(\\d+(\\.\\d)?公里\\)";

	/**
	 * Kept so that recreated() can rebuild the same host activity.
	 */
	private ActivityController<FragmentActivity> controller;
	private FragmentActivity host;
	/**
	 * Root view of the fragment under test; most helpers look up their views in it.
	 */
	private View view;

	private static IMapInterface map() {
		return (IMapInterface) ImplerControl.getInstance().getImpl("bdmapcomponent", "IMapInterface", null);
	}

	private static LocationInfo point(double latitude, double longitude) {
		LocationInfo point = new LocationInfo();
		point.setLatitude(latitude);
		point.setLongitude(longitude);
		return point;
	}

	/**
	 * p holds the start latitude, start longitude, end latitude and end longitude. Navigation is
	 * turned on, which is why driving mode shows navi_btn.
	 */
	private void showRoute(double[] p) {
		RoutePlanOption option = new RoutePlanOption();
		option.setStart(point(p[0], p[1]));
		option.setEnd(point(p[2], p[3]));
		option.setmCurrentCityName("北京市");
		option.setNavi(true);
		show(map().showRoutePlan(option));
	}

	/**
	 * setup() brings the activity to resumed and commitNow adds the fragment at once, so getView()
	 * is already set on the next line.
	 */
	private void show(Fragment fragment) {
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		host = controller.get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		view = fragment.getView();
	}

	private BaiduMap baiduMap() {
		return ((MapView) view.findViewById(R.id.bmapView)).getMap();
	}

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The bottom bar turning visible is the sign that the search has answered and the route is
	 * drawn.
	 */
	private void searchAndShow(int mode) {
		view.findViewById(mode).performClick();
		waitUntil(() -> view.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
	}

	/** The route drawn from start to end, with its markers at both ends. */
	private void assertDrawn(double[] p) {
		// The overlay order is assumed: index 0 is the polyline and index 2 is the end marker. A
		// delta of 0 asks for exact coordinates and a zoom of exactly 13.
		List<?> overlays = baiduMap().getOverlays();
		List<LatLng> line = ((Polyline) overlays.get(0)).getPoints();
		assertEquals(p[0], line.get(0).latitude, 0);
		assertEquals(p[3], line.get(line.size() - 1).longitude, 0);
		assertEquals(p[2], ((Marker) overlays.get(2)).getPosition().latitude, 0);
		assertEquals(13f, baiduMap().getMapStatus().zoom, 0);
	}

	/**
	 * The shadow of the drawable tells which resource it was made from, so icons are compared as
	 * resource IDs.
	 */
	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.segment_icon)).getDrawable()).getCreatedFromResId();
	}

	/** The detail screen the bottom bar opens lists the steps; its return button closes it. */
	private <T extends BaseCollectActivity> View openDetail(Class<T> type, String title, int rows) {
		view.findViewById(R.id.bottom_layout).performClick();
		T detail = next(host, type);
		assertEquals(title, ((TextView) detail.findViewById(R.id.include_title_textview_title)).getText());
		ListView steps = detail.findViewById(R.id.bus_segment_list);
		assertEquals(rows, steps.getAdapter().getCount());
		// Because it is built with no view to reuse, the last row can still be checked after the
		// detail screen closes; rows must be at least 1.
		View last = steps.getAdapter().getView(rows - 1, null, steps);
		detail.findViewById(R.id.include_title_button_return).performClick();
		assertTrue(detail.isFinishing());
		return last;
	}

	/**
	 * Each pair is searched by car and on foot. The four summaries must all differ, so no leg
	 * repeats another's time and distance.
	 */
	@Test
	public void driveAndWalkRoutesAreDrawnTimedAndDetailed() {
		List<String> summaries = new ArrayList<String>();
		for (int i = 0; i < PAIRS.length; i++) {
			showRoute(PAIRS[i]);
			searchAndShow(R.id.route_drive);
			assertDrawn(PAIRS[i]);
			assertTrue(text(R.id.firstline), text(R.id.firstline).matches(SUMMARY));
			assertEquals(View.VISIBLE, view.findViewById(R.id.navi_btn).getVisibility());
			summaries.add(text(R.id.firstline));
			// a tap on the end marker brings it to the middle of the map
			Marker end = (Marker) baiduMap().getOverlays().get(2);
			Point at = baiduMap().getProjection().toScreenLocation(end.getPosition());
			// A single ACTION_UP at the marker's screen point stands for the tap.
			view.findViewById(R.id.bmapView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
			assertEquals(end.getPosition(), baiduMap().getMapStatus().target);
			View turn = openDetail(BDDriveRouteDetailActivity.class, "驾车路线详情", 2);
			assertEquals(TURN[i], icon(turn));

			searchAndShow(R.id.route_walk);
			assertDrawn(PAIRS[i]);
			// Walking has no navigation, so the button is hidden.
			assertEquals(View.GONE, view.findViewById(R.id.navi_btn).getVisibility());
			assertTrue(text(R.id.firstline), text(R.id.firstline).matches(SUMMARY));
			summaries.add(text(R.id.firstline));
			assertEquals(TURN[i], icon(openDetail(BDWalkRouteDetailActivity.class, "步行路线详情", 2)));
		}
		assertEquals(4, summaries.stream().distinct().count());
	}

	/**
	 * Switches from a drawn car route to bus mode, then checks the plan list, the drawing of a
	 * plan, the two-step back behaviour and the redrawing.
	 */
	@Test
	public void busPlansAreListedAndOneIsDrawnUntilBack() {
		List<String> titles = new ArrayList<String>();
		for (double[] p : PAIRS) {
			showRoute(p);
			searchAndShow(R.id.route_drive);
			view.findViewById(R.id.route_bus).performClick();
			ListView plans = view.findViewById(R.id.bus_result_list);
			waitUntil(() -> plans.getAdapter() != null);
			assertEquals(View.GONE, view.findViewById(R.id.bmapView).getVisibility());
			assertEquals(View.GONE, view.findViewById(R.id.bottom_layout).getVisibility());
			assertEquals(2, plans.getAdapter().getCount());
			View change = plans.getAdapter().getView(1, null, plans);
			String title = ((TextView) change.findViewById(R.id.bus_path_title)).getText().toString();
			// The second plan has one change: two line numbers joined by " > ".
			assertTrue(title, title.matches("\\d+路 > \\d+路"));
			assertTrue(((TextView) change.findViewById(R.id.bus_path_des)).getText().toString().matches(".+ \\| .+ \\| 步行\\d+米"));
			titles.add(title);

			change.performClick();
			assertEquals(View.VISIBLE, view.findViewById(R.id.bmapView).getVisibility());
			assertDrawn(p);
			// The first back-press query answers false and brings the plan list back into view;
			// once the list shows, the query answers true.
			assertFalse(map().getBackPressState());
			assertEquals(View.VISIBLE, view.findViewById(R.id.bus_result).getVisibility());
			assertTrue(map().getBackPressState());

			plans.getAdapter().getView(0, null, plans).performClick();
			change.performClick();
			// Drawing plan 0 and then plan 1 again must leave just three overlays, so a new plan
			// replaces the last one rather than adding to it.
			assertEquals(3, baiduMap().getOverlays().size());
			View walk = openDetail(BDBusRouteDetailActivity.class, "公交路线详情", 4);
			assertEquals(R.drawable.dir13, icon(walk));
		}
		assertNotEquals(titles.get(0), titles.get(1));
	}

	/**
	 * A start and an end at the same point give no result.
	 */
	@Test
	public void routeSearchErrorIsToldAndNothingDrawn() {
		showRoute(new double[] {39.9, 116.4, 39.9, 116.4});
		// Clicked directly instead of through searchAndShow, since the bottom bar never shows on
		// failure; the wait watches the toast text instead.
		view.findViewById(R.id.route_drive).performClick();
		waitUntil(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, view.findViewById(R.id.bottom_layout).getVisibility());
		assertTrue(baiduMap().getOverlays().isEmpty());
	}

	@Test
	public void naviButtonOpensTheGuidance() {
		List<String> guides = new ArrayList<String>();
		for (double[] p : PAIRS) {
			showRoute(p);
			searchAndShow(R.id.route_drive);
			view.findViewById(R.id.navi_btn).performClick();
			// The activity is started some time after the click, so the test waits for it before
			// taking it.
			waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
			BNNaviGuideActivity guide = next(host, BNNaviGuideActivity.class);
			View content = ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
			String text = ((TextView) ((ViewGroup) content).getChildAt(0)).getText().toString();
			// The texts for both pairs must start with the same words and must differ as a whole.
			assertTrue(text, text.startsWith("从百度大厦到上地地铁站"));
			guides.add(text);
			((ViewGroup) content).getChildAt(1).performClick();
			// The second child of the content closes the guidance screen.
			assertTrue(guide.isFinishing());
		}
		assertNotEquals(guides.get(0), guides.get(1));
	}

	@Test
	public void locationMapMarksStartAndEnd() {
		for (double[] p : PAIRS) {
			LocationOption option = new LocationOption();
			option.setStart(point(p[0], p[1]));
			option.setEnd(point(p[2], p[3]));
			show(map().showDesAndLoc(option));
			// Only the two points are marked, the start first and the end second, and the map is
			// centred on the end at zoom 17.
			List<?> markers = baiduMap().getOverlays();
			assertEquals(2, markers.size());
			assertEquals(p[1], ((Marker) markers.get(0)).getPosition().longitude, 0);
			assertEquals(p[3], ((Marker) markers.get(1)).getPosition().longitude, 0);
			assertEquals(p[2], baiduMap().getMapStatus().target.latitude, 0);
			assertEquals(17f, baiduMap().getMapStatus().zoom, 0);
		}
	}

	/**
	 * Both kinds of fragment must survive a recreation of their host: the location map keeps its
	 * markers and centre, and the route map can still search with navigation on.
	 */
	@Test
	public void locationAndRouteMapsKeepTheirPointsWhenRecreated() {
		double[] p = PAIRS[0];
		LocationOption option = new LocationOption();
		option.setStart(point(p[0], p[1]));
		option.setEnd(point(p[2], p[3]));
		show(map().showDesAndLoc(option));
		view = recreated();
		assertEquals(2, baiduMap().getOverlays().size());
		assertEquals(p[2], baiduMap().getMapStatus().target.latitude, 0);

		showRoute(p);
		view = recreated();
		searchAndShow(R.id.route_drive);
		assertDrawn(p);
		assertEquals(View.VISIBLE, view.findViewById(R.id.navi_btn).getVisibility());
	}

	/** The view of the fragment that the system puts back once it has recreated the host. */
	private View recreated() {
		// The recreated activity is a new object, so host is replaced, and the fragment is found
		// again by its container so that the view returned is the new one.
		host = controller.recreate().get();
		return host.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
	}
}
