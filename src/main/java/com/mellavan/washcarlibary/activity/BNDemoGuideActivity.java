/*
 * Hosts the navigation guide screen: BNRouteGuideManager builds this activity's content view, and
 * the activity finishes itself when the guide reports that navigation has ended.
 */
package com.mellavan.washcarlibary.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * 百度导航诱导页面：显示导航引擎的诱导界面，导航结束时关闭
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {
            @Override
            public void onNaviGuideEnd() {
                finish();
            }
        }));
    }
}
