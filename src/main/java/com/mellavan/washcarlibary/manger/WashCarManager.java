/*
 * Keeps one process-wide instance that holds the login-info callback supplied by the host and
 * makes sure the universal image loader is configured. Call init with the Application before
 * reading getLoginInfoCallback, which returns null until then.
 */
package com.mellavan.washcarlibary.manger;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 洗车组件入口：保存宿主提供的登录信息回调，初始化图片加载
 */
public class WashCarManager {

	private static WashCarManager instance;
	private IGetLoginInfoCallback loginInfoCallback;

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized WashCarManager getInstance() {
		if (instance == null) {
			instance = new WashCarManager();
		}
		return instance;
	}

	/**
	 * A later call replaces the stored callback.
	 */
	public void init(IGetLoginInfoCallback callback, Application application) {
		loginInfoCallback = callback;
		// An image loader that is already configured, for example by the host, is left as it is.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
		}
	}

	public IGetLoginInfoCallback getLoginInfoCallback() {
		return loginInfoCallback;
	}
}
