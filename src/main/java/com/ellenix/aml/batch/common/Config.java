package com.ellenix.aml.batch.common;

import jspeed.base.property.PropertyService;

/**
 * Batch settings (batch.config): the transaction-move class of the AML test and the watch-list keys
 * of the batch run.
 */
public class Config {

	private static final Config instance = new Config();

	public static Config getInstance() {
		return instance;
	}

	public String getProperty(String key, String defaultValue) {
		return PropertyService.getInstance().getProperty("batch.config", key, defaultValue);
	}

	public String getProperty(String key) {
		return PropertyService.getInstance().getProperty("batch.config", key);
	}

	/** the TRAB_MoveAbstract class that builds the test's transaction query */
	public String getTRAMoveClassName() {
		return getProperty("TRA_MOVE_CLASS", "com.ellenix.aml.batch.AMLTRAB.TRAB_Move");
	}
}
