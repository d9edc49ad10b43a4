/*
 * Listener contract with one hook that accepts any number of untyped values.
 */
package com.ellenix.aml.web;

import java.util.EventListener;

public interface LoginCheckAfterListener extends EventListener {

	public void processListener(Object... values);
	
}
