/*
 * A single shared handler for navigation events. Each event is only written to DebugUtil.error
 * along with its three codes and its bundle.
 */
package com.mellavan.washcarlibary.activity;

import android.os.Bundle;

import com.mellavan.washcarlibary.utils.DebugUtil;

/**
 * 导航过程中的事件（导航 SDK 的 onCommonEventCall）
 */
public class BNEventHandler {

    private static final BNEventHandler instance = new BNEventHandler();

    public static BNEventHandler getInstance() {
        return instance;
    }

    public void handleNaviEvent(int what, int arg1, int arg2, Bundle bundle) {
        DebugUtil.error("导航事件 what=" + what + " arg1=" + arg1 + " arg2=" + arg2 + " bundle=" + bundle);
    }
}
