package com.jh.component;

import android.app.Application;

/**
 * A component's start-up hook; the application calls initApp once for every AppInit that the
 * component config names.
 */
public interface AppInit {
	void initApp(Application application, String componentName);
}
