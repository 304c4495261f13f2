/*
 * Wraps a Baidu MapView for a host screen: the constructor sets zoom 14, registers a map-tap
 * handler and builds a LocationClient that asks for GPS fixes in bd09ll with address data every
 * 3000 ms. Each fix reaches MyLocationListener, which draws it on the map's my-location layer,
 * stores it in the static locationInfo, forwards it to the optional OnReceiveLocationListener and,
 * on the first fix only, may center the map. The host must forward its lifecycle: onStart starts
 * location and orientation updates, onResume and onPause go to the MapView, onStop stops the
 * updates, and onDestroy destroys the view and recycles bitmap descriptors. Marker taps open the
 * view given to setMarkerInfoWindow in an InfoWindow.
 */
package com.mellavan.washcarlibary.manger;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BDMapController {

	/**
	 * Same coordinate type string that initMyLocation passes to setCoorType.
	 */
	public static String defaultCoordinateType = "bd09ll";// 默认的使用百度地图的默认坐标系
	/**
	 * Static, so it keeps the latest fix from any controller, and toCurrent can center on a fix
	 * received by an earlier instance.
	 */
	public static BDLocation locationInfo = null;

	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	private BitmapDescriptor mIconMaker;
	private float mCurrentAccracy;
	/**
	 * Used as the heading of every MyLocationData built in MyLocationListener.
	 */
	private int mXDirection;

	private MyOrientationListener myOrientationListener;
	private LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	/**
	 * Cleared on the first non-null fix so the automatic centering happens once per controller;
	 * volatile so the write is visible across threads.
	 */
	private volatile boolean isFristLocation = true;
	/**
	 * Read once during construction by initMyLocation and again in onStart, so disableLocation
	 * after construction leaves the client built but never started.
	 */
	private boolean locationEnable = true;

	private View mMarkerInfo = null;
	private boolean showMarkerInfoInCenter = false;
	private boolean initPositionToCurrent = true;

	/**
	 * Created lazily by manageMarker; every descriptor in it is recycled in onDestroy.
	 */
	private ArrayList<BitmapDescriptor> markerContainer;
	/**
	 * Built only once; later setMarkerInfoWindow calls just replace mMarkerInfo and
	 * showMarkerInfoInCenter, which the listener reads through the fields on each tap.
	 */
	private BaiduMap.OnMarkerClickListener onMarkerClickListener = null;
	private OnReceiveLocationListener onReceiveLocationListener = null;

	public interface OnReceiveLocationListener {
		void onReceiveLocation(BDLocation location);
	}

	public BDMapController(MapView mapView) {
		mMapView = mapView;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
		initEvent();
	}

	/**
	 * Static so it can run during Application setup, before any MapView or controller exists.
	 */
	public static void initBDMap(Application context) {
		SDKInitializer.initialize(context);// 初始化SDK工具
	}

	private void initEvent() {
		initMyLocation();
		// A tap on empty map closes any open info window; returning false from onMapPoiClick
		// leaves POI taps unconsumed.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	/**
	 * The client is configured here but not started; onStart starts it, after which a fix arrives
	 * about every 3 seconds.
	 */
	private void initMyLocation() {
		if (locationEnable) {
			mLocationClient = new LocationClient(mMapView.getContext());
			mMyLocationListener = new MyLocationListener();
			mLocationClient.registerLocationListener(mMyLocationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(3000);
			option.setAddrType("all");// 返回的定位结果包含地址信息
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			mLocationClient.setLocOption(option);
		}
	}

	public void setInitPositionToCurrent(boolean initPositionToCurrent) {
		this.initPositionToCurrent = initPositionToCurrent;
	}

	/**
	 * Does nothing until some fix has been stored; pans with animation and keeps the current zoom.
	 */
	public void toCurrent() {
		if (locationInfo != null) {
			LatLng ll = new LatLng(locationInfo.getLatitude(),
					locationInfo.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	public void toTartgetPosition(LatLng ll) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}

	public void enableOritationListener() {
		initOritationListener();
	}

	public void tootgleTraficTurn() {
		mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());
	}

	public void zoomInMap() {
		MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
		mBaiduMap.animateMapStatus(u);
	}

	public void zoomOutMap() {
		MapStatusUpdate u = MapStatusUpdateFactory.zoomOut();
		mBaiduMap.animateMapStatus(u);
	}

	public void clearOverlay() {
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
	}

	public void removeMarker(Marker marker) {
		if (marker != null) {
			marker.remove();
		}
	}

	/**
	 * The returned Marker is the handle that removeMarker expects.
	 */
	public Marker addMarker(LatLng latLng, BitmapDescriptor marker) {
		OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
				.icon(marker).zIndex(5);
		return (Marker) mBaiduMap.addOverlay(overlayOptions);
	}

	/**
	 * Only records the descriptor so onDestroy can recycle it; nothing is drawn.
	 */
	public void manageMarker(BitmapDescriptor marker) {
		if (markerContainer == null) {
			markerContainer = new ArrayList<BitmapDescriptor>();
		}
		markerContainer.add(marker);
	}

	/**
	 * Keeps mode NORMAL and passes true to enable the direction arrow driven by mXDirection.
	 */
	public void setLocationMarker(int resId) {
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(resId);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
	}

	/**
	 * With one texture and a single index 0, every segment of the 15-pixel line uses that texture.
	 */
	public void customRoute(List<LatLng> points, int drawId) {
		BitmapDescriptor texture = BitmapDescriptorFactory
				.fromResource(drawId);
		List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
		textureList.add(texture);

		// 设置分段颜色索引
		List<Integer> textureIndexs = new ArrayList<Integer>();
		textureIndexs.add(0);

		OverlayOptions polylineOptions = new PolylineOptions().width(15)
				.points(points).dottedLine(false).customTextureList(textureList)
				.textureIndex(textureIndexs); // 设置分段纹理显示
		mBaiduMap.addOverlay(polylineOptions);
	}

	public void hideZoomControlBar() {
		mMapView.showZoomControls(false);
	}

	/**
	 * Effective only if called before onStart.
	 */
	public void disableLocation() {
		locationEnable = false;
	}

	public void snapshot(BaiduMap.SnapshotReadyCallback callback) {
		mBaiduMap.snapshot(callback);
	}

	/**
	 * @param showInCenter
	 *            point of marker clicked would be set center of the map.
	 */
	public void setMarkerInfoWindow(int resId, View markerInfo,
			boolean showInCenter) {
		mMarkerInfo = markerInfo;
		showMarkerInfoInCenter = showInCenter;
		if (onMarkerClickListener == null) {
			onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(final Marker marker) {
					LatLng ll = marker.getPosition();
					// Projecting to screen and back gives the coordinate the info window is
					// anchored to.
					Point p = mBaiduMap.getProjection().toScreenLocation(ll);
					LatLng llInfo = mBaiduMap.getProjection()
							.fromScreenLocation(p);

					// Uses setMapStatus, so the jump to the marker is not animated.
					if (showMarkerInfoInCenter) {
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(ll);
						mMapView.getMap().setMapStatus(u);
					}

					// Expects the marker's extra Bundle to hold a Location under "info", set by
					// whoever added the marker.
					Bundle bd = marker.getExtraInfo();
					Location location = bd.getParcelable("info");
					updateUI(location);
					// The -47 is the window's vertical pixel offset from llInfo.
					InfoWindow mInfoWindow = new InfoWindow(mMarkerInfo, llInfo,
							-47);
					mBaiduMap.showInfoWindow(mInfoWindow);
					// Returning true consumes the tap so the map does not handle it further.
					return true;
				}
			};
			mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
		}
	}

	private void updateUI(Location location) {
	}

	public void onStart() {
		// The isStarted check stops repeated onStart calls from restarting the client;
		// requestLocation asks for a fix now rather than after the first scan interval.
		mBaiduMap.setMyLocationEnabled(true);
		if (locationEnable && !mLocationClient.isStarted()) {
			mLocationClient.start();
			mLocationClient.requestLocation();// 一次定位
		}
		// The orientation listener is started only when one has been assigned.
		if (myOrientationListener != null) {
			myOrientationListener.start();
		}
	}

	public void onResume() {
		mMapView.onResume();
	}

	public void onPause() {
		mMapView.onPause();
	}

	public void onStop() {
		mBaiduMap.setMyLocationEnabled(false);
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (myOrientationListener != null) {
			myOrientationListener.stop();
		}
	}

	/**
	 * Nulling mMapView makes MyLocationListener drop fixes that arrive after destruction.
	 */
	public void onDestroy() {
		mMapView.onDestroy();
		if (!(markerContainer == null || markerContainer.isEmpty())) {
			for (BitmapDescriptor item : markerContainer) {
				item.recycle();
			}
		}
		if (mIconMaker != null) {
			mIconMaker.recycle();
		}
		mMapView = null;
	}

	private void initOritationListener() {
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(mXDirection)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// The fix radius is kept as the accuracy value.
			mCurrentAccracy = location.getRadius();
			mBaiduMap.setMyLocationData(locData);
			// Stored before the callback runs, so a callback that calls toCurrent already sees
			// this fix.
			BDMapController.locationInfo = location;
			if (onReceiveLocationListener != null) {
				onReceiveLocationListener.onReceiveLocation(location);
			}
			if (isFristLocation) {
				isFristLocation = false;
				if (initPositionToCurrent) {
					toCurrent();
				}
			}
		}

	}

	/**
	 * 方向传感器监听
	 */
	public class MyOrientationListener implements SensorEventListener {
		private SensorManager sensorManager;
		private Sensor sensor;
		private Context context;
		private float lastX;

		private OnOrientationListener onOrientationListener;

		public MyOrientationListener(Context context) {
			this.context = context;
		}

		/**
		 * Registers only if the device has an orientation sensor, at the UI delivery rate.
		 */
		public void start() {
			sensorManager = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				sensor = sensorManager
						.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			}
			if (sensor != null) {
				sensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_UI);
			}
		}

		public void stop() {
			sensorManager.unregisterListener(this);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				float x = event.values[SensorManager.DATA_X];
				// Reports only jumps above one degree from the previous sample: lastX 90 and x
				// 90.5 gives no callback, x 92 does; lastX updates on every sample, so a slow
				// drift under one degree per sample is never reported.
				if (Math.abs(x - lastX) > 1.0) {
					onOrientationListener.onOrientationChanged(x);
				}
				lastX = x;
			}
		}

		public void setOnOrientationListener(
				OnOrientationListener onOrientationListener) {
			this.onOrientationListener = onOrientationListener;
		}
	}

	/**
	 * 方向改变监听接口
	 */
	public interface OnOrientationListener {
		/**
		 * 方向改变时回调
		 */
		void onOrientationChanged(float x);
	}

	public void setOnReceiveLocationListener(
			OnReceiveLocationListener onReceiveLocationListener) {
		this.onReceiveLocationListener = onReceiveLocationListener;
	}
}
