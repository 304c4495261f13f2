package com.jh.component.getImpl;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Maps a component name and an interface name to the class that the component config
 * (assets/component_config.xml) names for them, and lists the components' AppInit classes.
 */
public class ImplerControl {
	private static final String CONFIG = "component_config.xml";
	private static ImplerControl instance;

	private final Map<String, String> impls = new HashMap<String, String>();
	private final Map<String, String> appInits = new LinkedHashMap<String, String>();

	public static synchronized ImplerControl getInstance() {
		if (instance == null) {
			instance = new ImplerControl(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	private ImplerControl(Context context) {
		try {
			InputStream in = context.getAssets().open(CONFIG);
			NodeList components = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("component");
			in.close();
			for (int i = 0; i < components.getLength(); i++) {
				Element component = (Element) components.item(i);
				String name = component.getAttribute("name");
				if (component.hasAttribute("appinit")) {
					appInits.put(component.getAttribute("appinit"), name);
				}
				NodeList list = component.getElementsByTagName("impl");
				for (int j = 0; j < list.getLength(); j++) {
					Element impl = (Element) list.item(j);
					impls.put(name + "/" + impl.getAttribute("interface"), impl.getAttribute("class"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + CONFIG, e);
		}
	}

	/** AppInit class names, in config order, each with its component's name. */
	public Map<String, String> getAppInits() {
		return appInits;
	}

	/** An instance of the configured class (its static getInstance() where it has one), or null. */
	public Object getImpl(String componentName, String interfaceName, Object arg) {
		String className = impls.get(componentName + "/" + interfaceName);
		if (className == null) {
			return null;
		}
		try {
			Class<?> clazz = Class.forName(className);
			try {
				return clazz.getMethod("getInstance").invoke(null);
			} catch (NoSuchMethodException e) {
				return clazz.newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
