/*
 * Loads the properties lazily, once, on the first getInstance call, through AppSystem's context,
 * so AppSystem.init must run first.
 */
package com.jh.common.app.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The servers' addresses by name, from the settings file assets/address_config.properties.
 */
public class AddressConfig {
	private static final String SETTINGS = "address_config.properties";
	private static AddressConfig instance;

	private final Properties addresses = new Properties();

	public static synchronized AddressConfig getInstance() {
		if (instance == null) {
			instance = new AddressConfig();
		}
		return instance;
	}

	private AddressConfig() {
		try {
			InputStream in = AppSystem.getInstance().getContext().getAssets().open(SETTINGS);
			addresses.load(in);
			in.close();
		} catch (IOException e) {
			// When the read fails, instance stays null, so the next getInstance call tries the
			// file again.
			throw new IllegalStateException("cannot read " + SETTINGS, e);
		}
	}

	public String getAddress(String key) {
		// Null for a name the file does not list.
		return addresses.getProperty(key);
	}
}
