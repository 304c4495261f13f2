/*
 * Passes each ILocationInterface call straight to the shared BDLocationUtils singleton. Both
 * register calls store the minimum distance in preferences before registering, so the distance
 * check, which reads that value on every location, already sees the new one.
 */
package com.jh.bdmaplocationcomponent.impl;

import android.content.Context;

import com.jh.bdmaplocationcomponent.location.BDLocationUtils;
import com.jh.locationcomponentinterface.interfac.ILocationInterface;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

/**
 * Description   BDMapLocationInterfaceImpl
 */
public class BDMapLocationInterfaceImpl implements ILocationInterface {


    @Override
    public void registerListener(Context context, int minDistance, JHLocationListener listener) {
        BDLocationUtils.getInstance().saveMinDistance(context, minDistance);
        BDLocationUtils.getInstance().registerListener(context, listener);
    }

    @Override
    public void unregisterDistanceListener() {
        // Stops and drops the one shared client, whichever listener it was feeding.
        BDLocationUtils.getInstance().unregisterDistanceListener();
    }

    @Override
    public void unregisterListener(JHLocationListener listener) {
        BDLocationUtils.getInstance().unregisterListener(listener);
    }

    @Override
    public void registerDistanceListener(Context context, int minDistance, JHLocationListener listener) {
        BDLocationUtils.getInstance().saveMinDistance(context, minDistance);
        BDLocationUtils.getInstance().registerDistanceListener(context, listener);
    }
}
