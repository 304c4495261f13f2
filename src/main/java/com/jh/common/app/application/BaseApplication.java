package com.jh.common.app.application;

import android.app.Application;
import android.content.pm.PackageManager;

import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.startpageInterface.event.OnCreateEvent;

import java.util.Map;

/**
 * The platform's application: sets up AppSystem with the manifest's APPID, runs every component's
 * AppInit that the component config lists, then posts the start page's OnCreateEvent.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		String appId;
		try {
			appId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("APPID");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		AppSystem.getInstance().init(this, appId);
		for (Map.Entry<String, String> init : ImplerControl.getInstance().getAppInits().entrySet()) {
			try {
				((AppInit) Class.forName(init.getKey()).newInstance()).initApp(this, init.getValue());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot start " + init.getKey(), e);
			}
		}
		EventControler.getDefault().post(new OnCreateEvent());
	}
}
