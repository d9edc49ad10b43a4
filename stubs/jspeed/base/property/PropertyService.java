/*
 * Stand-in for the jspeed framework class jspeed.base.property.PropertyService.
 * Serves settings by namespace: the namespace is the name of a properties file
 * (UTF-8) on the class path, such as "aml.config" or "jspeed.properties".
 */
package jspeed.base.property;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class PropertyService {

	/** the namespace of getProperty(key) */
	public static final String DEFAULT_NAMESPACE = "jspeed.properties";

	private static final PropertyService instance = new PropertyService();

	private final Map<String, Properties> namespaces = new ConcurrentHashMap<String, Properties>();

	public static PropertyService getInstance() {
		return instance;
	}

	/** the settings of one namespace, loaded once; a missing file is an empty namespace */
	private Properties load(String namespace) {
		return namespaces.computeIfAbsent(namespace, ns -> {
			Properties props = new Properties();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) loader = PropertyService.class.getClassLoader();
			try (InputStream in = loader.getResourceAsStream(ns)) {
				if (in != null) props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("cannot read settings " + ns, e);
			}
			return props;
		});
	}

	public String getProperty(String key) {
		return getProperty(DEFAULT_NAMESPACE, key);
	}

	public String getProperty(String namespace, String key) {
		return load(namespace).getProperty(key);
	}

	public String getProperty(String namespace, String key, String defaultValue) {
		return load(namespace).getProperty(key, defaultValue);
	}

	public Hashtable<String, String> getPropertyTable(String namespace) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (String key : load(namespace).stringPropertyNames())
			table.put(key, load(namespace).getProperty(key));
		return table;
	}
}
