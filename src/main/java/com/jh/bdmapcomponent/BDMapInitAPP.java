/*
 * Initializes the Baidu map SDK when the component's app setup runs, posting the call onto the
 * main thread's queue instead of running it inline.
 */
package com.jh.bdmapcomponent;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.jh.component.AppInit;

/** 百度地图组件APP初始化类
 */
public class BDMapInitAPP implements AppInit {
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void initApp(final Application application,String componentName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The Application is captured as final so the deferred task can hand it to the
                // SDK.
                SDKInitializer.initialize(application);
            }
        });
    }
}
