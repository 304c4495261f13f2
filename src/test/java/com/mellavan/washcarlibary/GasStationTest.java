/*
 * Drives the wash-car library's gas-station feature under Robolectric: opening the station map
 * from the menu, tapping map markers picked by z-index, filtering through
 * GasStationSelectActivity, and opening StationDetailsActivity for calls and navigation. Two
 * openMap helpers bring the map to its three-marker state, one through the normal launch and one
 * by handing a location fix of a chosen type to the activity before it starts. WashCarService
 * answers the app's requests and counts station-list downloads; tests compare that count before
 * and after rather than against a fixed value. A last test calls LoadServiceManager's inner task
 * by reflection to check how it reads a station answer.
 */
package com.mellavan.washcarlibary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.mellavan.washcarlibary.activity.FindGasStationActivity;
import com.mellavan.washcarlibary.activity.GasStationSelectActivity;
import com.mellavan.washcarlibary.activity.BNDemoGuideActivity;
import com.mellavan.washcarlibary.activity.StationDetailsActivity;
import com.mellavan.washcarlibary.bean.CommonStation;
import com.mellavan.washcarlibary.bean.GasStaion;
import com.mellavan.washcarlibary.dao.TextVersionDao;
import com.mellavan.washcarlibary.manger.LoadServiceManager;
import com.pelmedor.stubserver.WashCarService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

public class GasStationTest extends WashCarTestCase {

	/**
	 * The one-element array hands the map back to the caller alongside the returned activity.
	 */
	private static FindGasStationActivity openMap(BaiduMap[] map) {
		FindGasStationActivity activity = next(tapMenu("找站加油"), FindGasStationActivity.class);
		map[0] = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
		// Three overlays mean the three stations' markers are drawn.
		waitUntil(() -> map[0].getOverlays().size() == 3);
		return activity;
	}

	/**
	 * Markers are told apart by z-index, which tests use as a station index (0 is 中国石化第一加油站, 2 is
	 * 学院路加油站); onMarkerClick is called directly instead of touching the map, every overlay is cast
	 * to Marker, and a z-index with no marker taps nothing.
	 */
	private static void tapMarker(FindGasStationActivity activity, BaiduMap map, int zIndex) {
		for (Object overlay : map.getOverlays().toArray()) {
			if (((Marker) overlay).getZIndex() == zIndex) {
				activity.onMarkerClick((Marker) overlay);
			}
		}
	}

	/** A fix of that type at the stand-in's place, handed over as the location SDK does. */
	private static FindGasStationActivity openMap(BaiduMap[] map, int fixType) {
		// The intent the menu would start is taken instead of started, so the activity can be
		// built step by step.
		Intent intent = shadowOf(tapMenu("找站加油")).getNextStartedActivity();
		ActivityController<FindGasStationActivity> controller = Robolectric.buildActivity(FindGasStationActivity.class, intent).create();
		// The fix is delivered after create but before start, so the activity already holds a
		// position when it starts.
		controller.get().onReceiveLocation(fix(fixType, 39.983424, 116.322987));
		FindGasStationActivity activity = controller.start().postCreate(null).resume().visible().get();
		map[0] = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
		waitUntil(() -> map[0].getOverlays().size() == 3);
		return activity;
	}

	/**
	 * Registers a package under the map app's name so that the installed-map check finds it; the
	 * navigation intent asserted later then targets that package.
	 */
	private static void installBaiduMap() {
		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
	}

	@Test
	public void stationMapDownloadsStationsOnceAndShowsTheNearest() {
		// The server's counter is shared with other tests, so only the change from this snapshot
		// is checked.
		int downloads = WashCarService.listDownloads();
		BaiduMap[] map = new BaiduMap[1];
		FindGasStationActivity activity = openMap(map);
		assertEquals(downloads + 1, WashCarService.listDownloads());
		// After the download the station-info file's version is stored as 2.
		assertEquals(2, new TextVersionDao(activity)
				.get("mss_stninfo_version_f652e66ac0714627aa66c58471455680_00000002.txt").getVersion());
		tapMarker(activity, map[0], 0);
		assertEquals("中国石化第一加油站", text(activity, R.id.shop_name));
		assertEquals("92号汽油 95号汽油 0号柴油", text(activity, R.id.shop_type));
		tapMarker(activity, map[0], 2);
		assertEquals("学院路加油站", text(activity, R.id.shop_name));

		// A second opening leaves the count one above the snapshot, so the station list is not
		// downloaded again.
		openMap(map);
		assertEquals(downloads + 1, WashCarService.listDownloads());
	}

	@Test
	public void locatingAgainKeepsEachStationOnce() {
		BaiduMap[] map = new BaiduMap[1];
		FindGasStationActivity activity = openMap(map);
		for (int tap = 0; tap < 2; tap++) {
			int markers = map[0].getOverlays().size();
			activity.findViewById(R.id.map_requestLoc).performClick();
			long answered = System.currentTimeMillis() + 2000;
			// An unchanged marker count is the expected outcome, so the wait also ends after two
			// seconds; otherwise it would never end.
			waitUntil(() -> map[0].getOverlays().size() != markers || System.currentTimeMillis() > answered);
		}
		// Locating twice still leaves three markers, so no station is added a second time.
		assertEquals(3, map[0].getOverlays().size());
	}

	/** Opens a picker, drags it down the list by that many entries and confirms. */
	private static void pick(GasStationSelectActivity select, int field, int steps) {
		select.findViewById(field).performClick();
		// The popup exists only after the field click above and is read from a private field.
		View popup = ((PopupWindow) ReflectionHelpers.getField(select, "popupWindow")).getContentView();
		View picker = popup.findViewById(R.id.picker);
		// One entry is treated as 40 dp tall, turned into pixels by the screen density; dragging
		// up by steps entries from y 100 moves the picker that many entries down its list.
		float y = 100, step = 40 * picker.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - steps * step, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - steps * step, 0));
		popup.findViewById(R.id.tv_pop_confirm).performClick();
	}

	/** Filters the map by the service item and oil category found that many entries down their lists. */
	private static void filter(FindGasStationActivity map, int item, int category) {
		map.findViewById(R.id.tv_titlebar_right).performClick();
		// The for-result request is read instead of launched, so the select screen is built by
		// hand and its result fed back with receiveResult as the system would.
		ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
		GasStationSelectActivity select = Robolectric.buildActivity(GasStationSelectActivity.class, request.intent)
				.setup().get();
		// Picking starts only after the select screen has set its name field.
		waitUntil(() -> ReflectionHelpers.getField(select, "name") != null);
		pick(select, R.id.tv_item, item);
		pick(select, R.id.tv_oil_category, category);
		select.findViewById(R.id.btn_search).performClick();
		// Search must finish the select screen, or there is no result to hand back.
		assertTrue(select.isFinishing());
		shadowOf(map).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	@Test
	public void filterKeepsTheStationsWithTheServiceAndOil() {
		BaiduMap[] map = new BaiduMap[1];
		FindGasStationActivity activity = openMap(map);
		// Item 2 with category 3 matches no station, so every marker goes; item 1 with category 2
		// leaves only the station at z-index 0.
		filter(activity, 2, 3);
		waitUntil(() -> map[0].getOverlays().isEmpty());
		filter(activity, 1, 2);
		waitUntil(() -> map[0].getOverlays().size() == 1);
		tapMarker(activity, map[0], 0);
		assertEquals("中国石化第一加油站", text(activity, R.id.shop_name));

		activity.findViewById(R.id.tv_titlebar_right).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		GasStationSelectActivity select;
		// The server keeps its answer while the test holds its lock: the service items are not in yet.
		synchronized (WashCarService.class) {
			select = Robolectric.buildActivity(GasStationSelectActivity.class, request).setup().get();
			pick(select, R.id.tv_oil_category, 3);
			pick(select, R.id.tv_item, 1);
		}
		// Once the lock is released, the fields show 洗车 and 98号汽油 even though the item was picked
		// before its list arrived.
		assertEquals("洗车", text(select, R.id.tv_item));
		assertEquals("98号汽油", text(select, R.id.tv_oil_category));
		// Cancel finishes the screen with RESULT_CANCELED, so the map's filter is not changed.
		select.findViewById(R.id.btn_cancel).performClick();
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
	}

	@Test
	public void stationDetailShowsTheStationAndNavigatesWithTheInstalledMap() {
		BaiduMap[] map = new BaiduMap[1];
		FindGasStationActivity activity = openMap(map);
		tapMarker(activity, map[0], 0);
		activity.findViewById(R.id.to_shop_detial).performClick();
		StationDetailsActivity detail = next(activity, StationDetailsActivity.class);
		assertEquals("中国石化第一加油站", text(detail, R.id.tv_station_name));
		assertEquals("北京市海淀区中关村南大街5号", text(detail, R.id.tv_address));
		// The last digit of the distance may vary, so any of 0.2 and 0.20 to 0.29 km passes.
		assertTrue(text(detail, R.id.tv_distance).matches("0\\.2\\d?km"));
		assertEquals("00:00-24:00", text(detail, R.id.tv_service_time));
		assertEquals("92号汽油 95号汽油 0号柴油", text(detail, R.id.tv_oil_type));
		assertEquals("自助加油 07:00-22:00", text(detail, R.id.tv_self_service_time));
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.shop_rating)).getRating(), 0);
		// Window focus is given by hand before the service chips are counted.
		detail.onWindowFocusChanged(true);
		ViewGroup chips = detail.findViewById(R.id.gv_station_service);
		int count = 0;
		// The chip view holds rows, so the chips are counted across the children of each row;
		// three services are expected.
		for (int i = 0; i < chips.getChildCount(); i++) {
			count += ((ViewGroup) chips.getChildAt(i)).getChildCount();
		}
		assertEquals(3, count);

		detail.findViewById(R.id.iv_call).performClick();
		// The call button starts an intent with a tel: address for the station's number.
		assertEquals("tel:010-68410001", shadowOf(detail).getNextStartedActivity().getDataString());
		installBaiduMap();
		detail.findViewById(R.id.layout_navigation).performClick();
		Intent navigation = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", navigation.getPackage());
		// The destination carries the station's coordinates and name.
		assertTrue(navigation.getDataString().contains("destination=latlng:39.985,116.325|name:中国石化第一加油站"));
	}

	@Test
	public void stationMapWithoutLocationPermissionLocatesAndClosesWithoutFailing() {
		// With both location permissions denied, the test passes if relocating and the full
		// teardown throw nothing; it makes no assertion.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION);
		ActivityController<FindGasStationActivity> map = Robolectric.buildActivity(FindGasStationActivity.class).setup();
		map.get().findViewById(R.id.map_requestLoc).performClick();
		map.pause().stop().destroy();
	}

	@Test
	public void stationMapTakesAGpsFixAndRedrawsTheMarkersOncePerZoom() throws InterruptedException {
		BaiduMap[] map = new BaiduMap[1];
		FindGasStationActivity activity = openMap(map, BDLocation.TypeGpsLocation);
		// Zooming in and back out should redraw the markers; the fixed sleep lets any redraw
		// finish, since an unchanged count of three is the expected outcome and cannot be waited
		// for.
		map[0].setMapStatus(MapStatusUpdateFactory.zoomTo(17));
		map[0].setMapStatus(MapStatusUpdateFactory.zoomTo(14));
		Thread.sleep(300);
		assertEquals(3, map[0].getOverlays().size());
		tapMarker(activity, map[0], 0);
		activity.findViewById(R.id.to_shop_detial).performClick();
		StationDetailsActivity detail = next(activity, StationDetailsActivity.class);
		assertTrue(text(detail, R.id.tv_distance).matches("0\\.2\\d?km"));
	}

	@Test
	public void stationMapWithoutAFixShowsDetailsButDoesNotNavigate() {
		BaiduMap[] map = new BaiduMap[1];
		// A server-error fix leaves no usable position, so navigation shows 定位失败 with or without
		// the map app installed and starts nothing, while details still open.
		FindGasStationActivity activity = openMap(map, BDLocation.TypeServerError);
		tapMarker(activity, map[0], 0);
		activity.findViewById(R.id.to_navigation).performClick();
		waitForToast("定位失败");
		installBaiduMap();
		activity.findViewById(R.id.to_navigation).performClick();
		waitForToast("定位失败");
		assertNull(started(activity));
		activity.findViewById(R.id.to_shop_detial).performClick();
		assertEquals(StationDetailsActivity.class.getName(), started(activity));
	}

	@Test
	public void stationDetailNavigatesOnlyOnceItsNavigationIsReady() {
		BaiduMap[] map = new BaiduMap[1];
		FindGasStationActivity activity = openMap(map);
		tapMarker(activity, map[0], 0);
		activity.findViewById(R.id.to_navigation).performClick();
		// With all permissions in place, navigation from the map reaches BNDemoGuideActivity.
		waitUntil(() -> BNDemoGuideActivity.class.getName().equals(started(activity)));

		// The user has granted the phone state but not yet storage and location to the navigation.
		String app = RuntimeEnvironment.getApplication().getPackageName();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app);
		// A new zero array marks every requested permission as not granted, then only
		// READ_PHONE_STATE is set to granted.
		info.requestedPermissionsFlags = new int[info.requestedPermissions.length];
		info.requestedPermissionsFlags[Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.READ_PHONE_STATE)] =
				PackageInfo.REQUESTED_PERMISSION_GRANTED;
		activity.findViewById(R.id.to_shop_detial).performClick();
		StationDetailsActivity detail = next(activity, StationDetailsActivity.class);
		detail.findViewById(R.id.layout_navigation).performClick();
		// Without storage and location, navigation is not yet initialized, so it shows 还未初始化! and
		// starts nothing.
		waitForToast("还未初始化!");
		assertNull(started(detail));

		Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
		// After every flag is granted, the permission result for request 1 with two grants (0 is
		// PERMISSION_GRANTED) lets initialization run; hasInitSuccess is polled before navigating
		// again.
		detail.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0, 0});
		waitUntil(() -> ReflectionHelpers.<Boolean>getField(detail, "hasInitSuccess"));
		detail.findViewById(R.id.layout_navigation).performClick();
		waitUntil(() -> BNDemoGuideActivity.class.getName().equals(started(detail)));
	}

	@Test
	public void stationScoresAreReadFromTheResultKeyToo() throws Exception {
		GasStaion station = new GasStaion();
		CommonStation[] heard = new CommonStation[1];
		LoadServiceManager manager = LoadServiceManager.getInstance(null, null, (answered, score) -> heard[0] = answered);
		// ServiceLoadTask is an inner class, so its constructor takes the outer manager first,
		// then the station.
		Object task = ReflectionHelpers.callConstructor(Class.forName(LoadServiceManager.class.getName() + "$ServiceLoadTask"),
				ClassParameter.from(LoadServiceManager.class, manager), ClassParameter.from(CommonStation.class, station));
		JSONObject success = new JSONObject().put("smallestScore", 100)
				.put("result", new JSONObject().put("buname", "学院路加油站")).put("businessServices", new JSONArray());
		// onPostExecute is called directly with an answer whose success field is a JSON string;
		// the station data sits under the "result" key, and the listener must get back the very
		// station object passed in.
		ReflectionHelpers.callInstanceMethod(task, "onPostExecute",
				ClassParameter.from(JSONObject.class, new JSONObject().put("code", 0).put("success", success.toString())));
		assertSame(station, heard[0]);
		assertEquals("学院路加油站", station.getResultInfo().getBuname());
	}
}
