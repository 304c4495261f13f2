/*
 * Launches Baidu turn-by-turn navigation between the start and end points of a NaviPlanOption. The
 * constructor creates an SDK folder on external storage and, only if that succeeds, initializes
 * the navigation engine asynchronously. The engine's success callback applies navigation settings
 * and requests a route. The route-plan listener then opens BNNaviGuideActivity with the start
 * node. The Activity passed in serves as the context for every step.
 */
package com.jh.bdmapcomponent.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.jh.bdmapcomponent.view.BNNaviGuideActivity;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GotoNaviUtils {
	/**
	 * Bundle key under which the start node reaches BNNaviGuideActivity.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	/**
	 * Serves both as the folder name under external storage and as the log tag.
	 */
	private static final String APP_FOLDER_NAME = "BDNaviSDK";
	
	private String mSDCardPath = null;

	private NaviPlanOption naviPlanOption;
	private Activity context;
	
	/**
	 * Field initializers, including ttsHandler, run before this body, so the handler already
	 * exists when init passes it to the engine.
	 */
	public GotoNaviUtils(NaviPlanOption naviPlanOption,Activity context) {
		this.naviPlanOption = naviPlanOption;
		this.context = context;
		// Creating an instance is what triggers engine setup and, on success, navigation.
		init();
	}
	
	
	/**
	 * 设置开启调试信息
	 */
	private void init() {

		BNOuterLogUtil.setLogSwitcher(true);

		// If the folder cannot be created, the engine is never initialized and no navigation
		// happens.
		if (initDirs()) {
			initNavi();
		}
	}

	private void initNavi() {
		BaiduNaviManager.getInstance().init(context, mSDCardPath, APP_FOLDER_NAME,
				new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						// Status 0 is treated as successful key authentication; any other value is
						// logged with the SDK's message.
						if (0 == status) {
							Log.e(APP_FOLDER_NAME, "key校验成功!");
						} else {
							Log.e(APP_FOLDER_NAME, "key校验失败, " + msg);
						}
					}

					@Override
					public void initSuccess() {
						Log.e(APP_FOLDER_NAME, "百度导航引擎初始化成功");
						// Settings are applied before the route is requested, and both run only
						// after the engine reports success.
						initSetting();
						// 路线规划转换为导航
						routeplanToNavi();
					}

					@Override
					public void initStart() {
						Log.e(APP_FOLDER_NAME, "百度导航引擎初始化开始");
					}

					@Override
					public void initFailed() {
						Log.e(APP_FOLDER_NAME, "百度导航引擎初始化失败");
					}
				}, null, ttsHandler, null);

	}
	
	private boolean initDirs() {
		mSDCardPath = Environment.getExternalStorageDirectory() + File.separator + APP_FOLDER_NAME;
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath);
		// An existing folder is accepted as is; mkdir creates only the last path segment.
		if (!f.exists()) {
			try {
				if (!f.mkdir()) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 内部TTS播报状态回传handler
	 */
	private Handler ttsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message types 1 and 2 are logged as playback start and end; other types are ignored.
			int type = msg.what;
			switch (type) {
			case 1:
				Log.e(APP_FOLDER_NAME, "TTS play start");
				break;
			case 2:
				Log.e(APP_FOLDER_NAME, "TTS play end");
				break;
			default:
				break;
			}
		}
	};


    private void routeplanToNavi() {
    	// Without both endpoints the method returns silently and no error is shown.
    	if (naviPlanOption == null || naviPlanOption.getStart() == null
				|| naviPlanOption.getEnd() == null) {
			return;
		}
    	
        // Coordinates are passed longitude first, in BD09LL, with fixed node labels.
        BNRoutePlanNode sNode = new BNRoutePlanNode(naviPlanOption.getStart().getLongitude(), naviPlanOption.getStart().getLatitude(),
                "百度大厦", null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode eNode = new BNRoutePlanNode(naviPlanOption.getEnd().getLongitude(), naviPlanOption.getEnd().getLatitude(),
                "上地地铁站", null, BNRoutePlanNode.CoordinateType.BD09LL);
        
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);
        // The start node goes to the listener so it can be forwarded to the guide activity once
        // planning finishes.
        BaiduNaviManager.getInstance().launchNavigator(context, list, 1, true, new BDRoutePlanListener(sNode));
    }

    private void initSetting(){
        BNaviSettingManager.setDayNightMode(2);
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setPowerSaveMode(2);
        BNaviSettingManager.setRealRoadCondition(1);
        Bundle bundle = new Bundle();
        int appId=0;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Read from manifest meta-data; if the package lookup fails, appId stays 0 and "0" is
			// sent.
			appId = appInfo.metaData.getInt(KEY_APP_ID);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
        // The app id is sent to the SDK as a decimal string under "tts_app_id".
        bundle.putString("tts_app_id", appId + "");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }
    
    /**
     * Manifest meta-data key that initSetting reads the speech app id from.
     */
    private static final String KEY_APP_ID="com.baidu.speech.APP_ID";
    
    /**
     * 算路设置好之后会回调此接口
     */
    public class BDRoutePlanListener implements BaiduNaviManager.RoutePlanListener{

		private BNRoutePlanNode mBNRoutePlanNode = null;
		
		public BDRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}
		
		@Override
		public void onJumpToNavigator() {
			// The guide activity is started from the same Activity that began initialization.
			Intent intent = new Intent(context, BNNaviGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		
		@Override
		public void onRoutePlanFailed() {
			// A planning failure only shows a short toast; no retry is attempted.
			Toast.makeText(context, "算路失败", Toast.LENGTH_SHORT).show();
		}
    }


}
