package com.dalsara.commerce.businessobjects.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The shop's settings, read once from <code>settings.properties</code> on the class path.
 */
public class Settings {

	private static final Properties values = new Properties();

	static {
		try (InputStream in = Settings.class.getResourceAsStream("/settings.properties")) {
			values.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read settings.properties", e);
		}
	}

	/**
	 * Returns the setting's value, or null when it is not set.
	 */
	public String getValue(String key) {
		return values.getProperty(key);
	}
}
