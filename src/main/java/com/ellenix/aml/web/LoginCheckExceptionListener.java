/*
 * Listener contract whose single hook receives any number of untyped values.
 */
package com.ellenix.aml.web;

import java.util.EventListener;

public interface LoginCheckExceptionListener extends EventListener {

	public void processListener(Object... values);
	
}
