/*
 * Empty application class that only runs the base onCreate.
 */
package com.mellavan.washcarlibary;

import com.jh.common.app.application.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();


    }
}
