/*
 * Servlet context listener that runs the base initialization first, then creates and starts a
 * ScannerRunner kept in a field.
 */
package com.ellenix.aml.agent;

import javax.servlet.ServletContextEvent;

import jspeed.base.internal.BaseServletContextListener;

public class AgentInit extends BaseServletContextListener {
	ScannerRunner runner = null;
	/**
	 * Initialize the context and start the scanner runner
	 */
	@Override
	public void contextInitialized(ServletContextEvent sce) {
		super.contextInitialized(sce);

		runner = new ScannerRunner();
		runner.start();
	}
}
