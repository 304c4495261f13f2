package com.pelmedor.commonlib.collectdata;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;

/**
 * The part every usage record's description starts with: the app and the current user.
 */
public class CollectDataRule {

	public static String getCollectDescInfo(Context context) {
		return "appid:" + AppSystem.getInstance().getAppId() + "|userid:" + ContextDTO.getCurrentUserId();
	}
}
