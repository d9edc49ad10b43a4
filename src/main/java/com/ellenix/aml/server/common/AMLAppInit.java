/*
 * Starts the application. After the base listener has initialized the context, the license key is
 * registered for the product name and the process-instance service is obtained. Any failure is
 * logged and rethrown as a RuntimeException, which propagates out of contextInitialized.
 */
package com.ellenix.aml.server.common;

import com.ellenix.aml.basic.common.log.Log;
import com.itplus.wf.inst.ProcessInstService;

import javax.servlet.ServletContextEvent;

import jspeed.base.internal.BaseServletContextListener;

public class AMLAppInit extends BaseServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		super.contextInitialized(sce);
		// License checking runs only after the base listener's initialization has completed.
		licenseCheck();
	}
	
	/**
	 * Subclasses can override this to register the license under another product name.
	 */
	protected String getProductName(){
		return "aml";
	}

	protected void licenseCheck() {
		try{
			LicenseHelper.getInstance().setLicenseKey(jspeed.base.internal.security.LicenseHelper.getProductElement(), getProductName());
			ProcessInstService.getInstance();
		}catch(Exception e){
			Log.logAML(Log.ERROR, "#################################################");
			Log.logAML(Log.ERROR, "[ERROR]  It hasn't a valid license. ");
			Log.logAML(Log.ERROR, "#################################################");
			Log.logAML(Log.ERROR, e);
			throw new RuntimeException("It hasn't a valid license.");
		}
	}
}
