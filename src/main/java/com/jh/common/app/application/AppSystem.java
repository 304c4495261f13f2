/*
 * Holds the application and app id that init sets for the whole process, and follows activity
 * lifecycle callbacks to track a front activity that getContext prefers. readXMLListFromAssets
 * flattens one level of an asset XML file into an ordered map. init must run before getContext or
 * the XML reader, since until then the fields are null.
 */
package com.jh.common.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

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
		this.frontActivity = null;
		// Registering here is what keeps frontActivity current; without it getContext would return
		// the application.
		application.registerActivityLifecycleCallbacks(this);
	}

	public Context getContext() {
		return frontActivity != null ? frontActivity : application;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * The child elements of the elements named node in assets/fileName, in order, as tag name to
	 * text; empty when the file cannot be read.
	 */
	public LinkedHashMap<String, String> readXMLListFromAssets(String fileName, String node) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		try {
			InputStream in = application.getAssets().open(fileName);
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName(node);
			in.close();
			for (int i = 0; i < nodes.getLength(); i++) {
				for (Node child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element) {
						// Text nodes between elements are skipped, and a repeated tag overwrites
						// the earlier value but keeps its first position. Example: an item element
						// holding a with 1 and b with " 2 " gives {a=1, b=2}.
						map.put(child.getNodeName(), child.getTextContent().trim());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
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
		// The field is cleared only if the destroyed activity is the front one. Example: A
		// resumes, then B is created and becomes front; destroying B leaves null until A resumes,
		// so meanwhile getContext returns the application.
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
