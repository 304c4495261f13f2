/*
 * Starts Baidu turn-by-turn navigation between two points without showing any view of its own.
 * onCreate restores the NaviPlanOption from the arguments when needed, turns on the SDK log and
 * creates a working folder on external storage. Only if that succeeds does it start the navigation
 * engine. Engine start is asynchronous: the initSuccess callback applies the navigation settings
 * and then plans the route, and a successful plan opens BNNaviGuideActivity carrying the start
 * node. Spoken prompt start and end events arrive on ttsHandler and are only logged.
 */
package com.jh.bdmapcomponent.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.jh.locationcomponentinterface.dto.NaviPlanOption;
import com.jh.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BDNaviFragment extends Fragment {
    public BDNaviFragment(){}

    /**
     * The no-arg constructor without arguments leaves naviPlanOption null, and routeplanToNavi then
     * returns without planning.
     */
    public BDNaviFragment(NaviPlanOption naviPlanOption){
        this.naviPlanOption=naviPlanOption;
        // Also kept in the arguments, so a fragment the system recreates gets it back in onCreate.
        Bundle args = new Bundle();
        args.putString("naviPlanOption", GsonUtil.format(naviPlanOption));
        setArguments(args);
    }


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (naviPlanOption == null && getArguments() != null) {
            naviPlanOption = GsonUtil.parseMessage(getArguments().getString("naviPlanOption"), NaviPlanOption.class);
        }
        BNOuterLogUtil.setLogSwitcher(true);
        // When the folder cannot be made, initNavi is skipped, and nothing is planned or reported
        // to the user.
        if (initDirs()) {
            initNavi();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The base Fragment implementation returns null, so this fragment adds no view to the
       // screen.
       return super.onCreateView(inflater, container, savedInstanceState);
    }

    private NaviPlanOption naviPlanOption;

    private String mSDCardPath = null;

    private static final String APP_FOLDER_NAME = "BDNaviSDK";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private void initNavi() {

        // init returns before the engine is ready. The listener below receives the result, and
        // route planning waits for initSuccess.
        BaiduNaviManager.getInstance().init(getActivity(), mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    Log.e(APP_FOLDER_NAME,"key校验成功!");
                } else {
                    Log.e(APP_FOLDER_NAME,"key校验失败, " + msg);
                }
            }

            @Override
            public void initSuccess() {
                Log.e(APP_FOLDER_NAME,"百度导航引擎初始化成功");
                initSetting();
                // 当百度导航引擎初始化成功时，即可启动导航
                routeplanToNavi();
            }

            @Override
            public void initStart() {
                Log.e(APP_FOLDER_NAME,"百度导航引擎初始化开始");
            }

            @Override
            public void initFailed() {
                // On failure nothing follows: no settings are applied and no route is planned.
                Log.e(APP_FOLDER_NAME,"百度导航引擎初始化失败");

            }
        }, null, ttsHandler, null);

    }

    private boolean initDirs() {
        // The folder BDNaviSDK sits directly under the external storage root. The mkdir call below
        // creates only this last level.
        mSDCardPath = Environment.getExternalStorageDirectory() + File.separator +APP_FOLDER_NAME;
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath);
        if (!f.exists()) {
            try {
                // A false result from mkdir, or any thrown exception, makes the whole setup report
                // failure.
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



    private void routeplanToNavi() {
    	// 起点终点信息非法，算路不会成功
    	if(naviPlanOption == null || naviPlanOption.getStart() == null  || naviPlanOption.getEnd() == null ){
    	    return;
        }

        // Longitude is passed before latitude here, and the coordinates are taken as BD09LL. The
        // node names are fixed text, not read from the option.
        BNRoutePlanNode sNode = new BNRoutePlanNode(naviPlanOption.getStart().getLongitude(), naviPlanOption.getStart().getLatitude(), "百度大厦", null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode eNode = new BNRoutePlanNode(naviPlanOption.getEnd().getLongitude(), naviPlanOption.getEnd().getLatitude(), "上地地铁站", null, BNRoutePlanNode.CoordinateType.BD09LL);
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(sNode);
        list.add(eNode);

    	// The listener keeps the start node so that, once the route is planned, it can hand that
    	// node to the guide screen.
    	BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 1, true, new BDRoutePlanListener(sNode));
    }

    public class BDRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;


        public BDRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Uses the hosting activity as context and passes the start node as a Serializable
            // under ROUTE_PLAN_NODE.
            Intent intent = new Intent(getActivity(), BNNaviGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText(getActivity(), "算路失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 内部TTS播报状态回传handler
     */
    private Handler ttsHandler = new Handler() {
        // The handler is created with the no-argument Handler constructor, so messages run on the
        // looper of the thread that built the fragment. Message codes other than 1 and 2 are
        // ignored.
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                // 播报开始
                case 1: {

                    Log.e(APP_FOLDER_NAME,"TTS play start");
                    break;
                }
                // 播报结束
                case 2: {
                    Log.e(APP_FOLDER_NAME,"TTS play end");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Called only from initSuccess, so these global navigator options are set after the engine
     * exists and before the route is planned.
     */
    private void initSetting() {
        // 设置日夜模式
        BNaviSettingManager.setDayNightMode(2);
        // 设置全程路况条
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        // 设置语音播报方式
        BNaviSettingManager.setVoiceMode(1);
        // 设置省电模式
        BNaviSettingManager.setPowerSaveMode(2);
        // 实时路况条
        BNaviSettingManager.setRealRoadCondition(1);
    }

}
