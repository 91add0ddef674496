package com.dalsara.commerce.businessobjects.core;

/**
 * Creates the business objects and utilities whose classes the settings name under
 * their implementer keys.
 */
public class BusinessObjectFactory {

	private Settings settings = new Settings();

	/**
	 * Instantiates the class that the settings name for the key.
	 */
	public Object createObject(String key) throws Exception {
		String className = settings.getValue(key);
		if (className == null) {
			throw new IllegalArgumentException("No implementer set for " + key);
		}
		return Class.forName(className.trim()).getDeclaredConstructor().newInstance();
	}

	public Object createUtilsObject(String key) throws Exception {
		return createObject(key);
	}

	/**
	 * Instantiates the implementer of the type, whose key is the type's simple name
	 * with a lower-case first letter followed by "Implementer".
	 */
	public <T> T createObject(Class<T> type) throws Exception {
		String name = type.getSimpleName();
		return type.cast(createObject(Character.toLowerCase(name.charAt(0)) + name.substring(1) + "Implementer"));
	}

	public <T> T createUtilsObject(Class<T> type) throws Exception {
		return createObject(type);
	}
}
