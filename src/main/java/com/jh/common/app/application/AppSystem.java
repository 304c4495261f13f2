package com.jh.common.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The running app: its context and app id. getContext() is the screen in front when there is one,
 * else the application.
 */
public class AppSystem implements Application.ActivityLifecycleCallbacks {
	private static final AppSystem instance = new AppSystem();

	private Application application;
	private String appId;
	private Activity frontActivity;

	public static AppSystem getInstance() {
		return instance;
	}

	public void init(Application application, String appId) {
		this.application = application;
		this.appId = appId;
		application.registerActivityLifecycleCallbacks(this);
	}

	public Context getContext() {
		return frontActivity != null ? frontActivity : application;
	}

	public String getAppId() {
		return appId;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		frontActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		frontActivity = activity;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (frontActivity == activity) {
			frontActivity = null;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
