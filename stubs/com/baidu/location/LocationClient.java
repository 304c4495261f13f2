package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Baidu location SDK's client (the device's GPS and the location server cannot be
 * had here). The place it reports comes from one setting, the app's assets/baidu_location.properties
 * (latitude, longitude, radius, networkLocationType, addr, city, province), as a network fix
 * (type 161). Without a location permission it reports TypeCriteriaException (62); without the
 * setting, TypeServerError (167). Fixes reach the listeners on the main thread: one after start,
 * then one per scan span, and one per requestLocation.
 */
public class LocationClient {
	private static final String SETTING = "baidu_location.properties";

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			main.post(scan);
		}
	}

	public void stop() {
		started = false;
		main.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				deliver();
			}
		});
		return 0;
	}

	private void deliver() {
		BDLocation location = locate();
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			location.locType = BDLocation.TypeCriteriaException;
			return location;
		}
		Properties setting = new Properties();
		try (Reader in = new InputStreamReader(context.getAssets().open(SETTING), StandardCharsets.UTF_8)) {
			setting.load(in);
		} catch (IOException e) {
			location.locType = BDLocation.TypeServerError;
			return location;
		}
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = Double.parseDouble(setting.getProperty("latitude"));
		location.longitude = Double.parseDouble(setting.getProperty("longitude"));
		location.radius = Float.parseFloat(setting.getProperty("radius"));
		location.networkLocationType = setting.getProperty("networkLocationType");
		if (option.isNeedAddress) {
			location.addrStr = setting.getProperty("addr");
			location.city = setting.getProperty("city");
			location.province = setting.getProperty("province");
		}
		return location;
	}
}
