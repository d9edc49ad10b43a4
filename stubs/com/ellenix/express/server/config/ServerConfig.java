/*
 * Stand-in for the Express framework class com.ellenix.express.server.config.ServerConfig:
 * the server settings, from the settings file server.config (see PropertyService).
 */
package com.ellenix.express.server.config;

import jspeed.base.property.PropertyService;

public class ServerConfig {

	public static final String SETTINGS = "server.config";

	private static final ServerConfig instance = new ServerConfig();

	public static ServerConfig getInstance() {
		return instance;
	}

	public String getProperty(String key) {
		return PropertyService.getInstance().getProperty(SETTINGS, key);
	}

	public String getProperty(String key, String defaultValue) {
		return PropertyService.getInstance().getProperty(SETTINGS, key, defaultValue);
	}

	/** the folder of the rule search index */
	public String getSearchIndexDir() {
		return getProperty("SEARCH_INDEX_DIR", "target/index/search");
	}

	/** the web application's folder (CONTEXT_ROOT, relative to the run folder) */
	public String getContextRoot() {
		return getProperty("CONTEXT_ROOT", "src/main/webapp");
	}
}
