/*
 * Contract for the pluggable LDAP check that AMLLoginImpl loads by class name and then calls login
 * on.
 */
package com.ellenix.aml.user;

import java.util.HashMap;

public interface LoginLDAP {
	
	abstract public boolean loing(HashMap<String, Object> info) throws Exception ;
	
	abstract public boolean login(HashMap<String, Object> info) throws Exception ;
	
}
