package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu navigation SDK's engine (its native engine, key server and speech cannot
 * be had here). init makes the SDK's folder and reports to the listener; the key check has no
 * server to ask and is always refused, as a licence stand-in must. launchNavigator keeps the route
 * points for BNRouteGuideManager and jumps to the navigator, or reports that the route cannot be
 * planned. Listeners are called on the main thread; the stand-in speaks nothing, so the speech
 * handler and listeners are never called.
 */
public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public interface TTSPlayStateListener {
		void playStart();

		void playEnd();
	}

	public interface NavEventListener {
		void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle);
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private static boolean inited;

	private final Handler main = new Handler(Looper.getMainLooper());
	/** The points of the route last launched. */
	List<BNRoutePlanNode> route;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			BNOuterTTSPlayerCallback ttsCallback) {
		init(activity, sdcardRootPath, appFolderName, listener, ttsCallback, null, null);
	}

	public void init(Activity activity, final String sdcardRootPath, final String appFolderName, final NaviInitListener listener,
			BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsListener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.initStart();
				listener.onAuthResult(1, "鉴权服务不可用");
				File folder = new File(sdcardRootPath, appFolderName);
				if (folder.isDirectory() || folder.mkdirs()) {
					inited = true;
					listener.initSuccess();
				} else {
					listener.initFailed();
				}
			}
		});
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			RoutePlanListener listener) {
		return launchNavigator(activity, nodes, preference, isGPSNav, listener, null);
	}

	/** False when the engine is not initialised; otherwise the listener hears how planning went. */
	public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			final RoutePlanListener listener, NavEventListener eventListener) {
		if (!inited) {
			return false;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (nodes == null || nodes.size() < 2 || nodes.contains(null)) {
					listener.onRoutePlanFailed();
				} else {
					route = new ArrayList<BNRoutePlanNode>(nodes);
					listener.onJumpToNavigator();
				}
			}
		});
		return true;
	}
}
