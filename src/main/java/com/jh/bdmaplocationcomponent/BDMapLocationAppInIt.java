/*
 * Plugs the location component into app startup through AppInit, but initApp is empty, so nothing
 * runs at startup.
 */
package com.jh.bdmaplocationcomponent;

import android.app.Application;

import com.jh.component.AppInit;

/**
 * Description   BDMapLocationAppInIt
 */
public class BDMapLocationAppInIt implements AppInit {

    @Override
    public void initApp(Application application, String componentName) {
    }
}
