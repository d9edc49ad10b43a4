/*
 * Stand-in for the jspeed framework class jspeed.base.internal.BaseServletContextListener:
 * boots the framework for a web application (its settings and its logging).
 */
package jspeed.base.internal;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import jspeed.base.log.LogService;
import jspeed.base.property.PropertyService;

public class BaseServletContextListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		PropertyService props = PropertyService.getInstance();
		LogService.getInstance().getLogger().println(4, "jspeed started: " + sce.getServletContext().getContextPath()
				+ ", encoding " + props.getProperty("jspeed.config.encoding"));
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}
}
