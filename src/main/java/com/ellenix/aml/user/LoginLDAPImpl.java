/*
 * Authenticates a user against an LDAP directory by attempting a JNDI simple bind with the user's
 * numeric ID and password. The directory host and context factory are read once from aml.config at
 * class load. login builds the environment, opens and closes an InitialDirContext, and turns bind
 * failures into localized exceptions.
 */
package com.ellenix.aml.user;

import com.ellenix.aml.basic.jspeed.base.el.MsgText;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import jspeed.base.log.LogService;
import jspeed.base.property.PropertyService;

public class LoginLDAPImpl implements LoginLDAP{
	private static final String LDAP_DOMAIN = PropertyService.getInstance().getProperty("aml.config", "LDAP_DOMAIN");
	private static final String LDAP_PATH_FORMAT = "LDAP://%s/";
	private static final String LDAP_FACTORY = PropertyService.getInstance().getProperty("aml.config", "LDAP_FACTORY");
	
	private static final String USER_ID_FIELD = "USER_ID";
	private static final String USER_PWD_FIELD = "USER_PWD";
	
	private static LoginLDAPImpl instance;

	public static LoginLDAPImpl getInstance() 
	{
		return (instance == null) ? (instance = new LoginLDAPImpl()) : instance;
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean login(HashMap<String, Object> info) throws Exception 
	{
		// USER_ID must be a BigDecimal, and its toString becomes the bind principal, e.g. 1024
		// gives "1024".
		String userID = ((BigDecimal)info.get(USER_ID_FIELD)).toString();
		String userPW = (String)info.get(USER_PWD_FIELD);
		
		// Blank passwords are refused before any bind, because an LDAP simple bind with empty
		// credentials can be accepted as an unauthenticated bind.
		if(userPW == null || userPW.trim().equals("")) return false;
		
		String path = String.format(LDAP_PATH_FORMAT, LDAP_DOMAIN);
		Hashtable<String, String> properties = new Hashtable<String, String>();
		
		properties.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_FACTORY);
		properties.put(Context.PROVIDER_URL, path);
		properties.put(Context.SECURITY_AUTHENTICATION, "simple"); // simple, none, strong
		properties.put(Context.SECURITY_PRINCIPAL, userID);
		properties.put(Context.SECURITY_CREDENTIALS, userPW);
		
		DirContext context = null;
		
		try { 
			// Creating the context performs the bind, so getting past this line means the
			// directory accepted the credentials.
			context = new InitialDirContext(properties); 
			
		} catch(IllegalArgumentException e) {
			// Bad-argument and authentication failures share the key login_00_001.
			// AuthenticationException must be caught before its superclass NamingException, whose
			// key login_00_002 covers an unreachable server. The message language comes from
			// SESS_LANG_TYPE.
			throw new Exception(MsgText.getText("login_00_001", (String)info.get("SESS_LANG_TYPE"), "사용자 아이디 또는 패스워드가 올바르지 않습니다."));
			
		} catch(AuthenticationException e) {
			throw new Exception(MsgText.getText("login_00_001", (String)info.get("SESS_LANG_TYPE"), "사용자 아이디 또는 패스워드가 올바르지 않습니다."));
			
		} catch(NamingException e) {
			throw new Exception(MsgText.getText("login_00_002", (String)info.get("SESS_LANG_TYPE"), "LDAP 서버의 주소가 유효하지 않거나 서버가 응답하지 않습니다."));
			
		} finally {
			try { 
				if(context != null) context.close(); 
				
			} catch(NamingException e)	{
				LogService.getInstance().getLogger().println(1, this, e.getMessage(), e);
			}
		}
		
		// This is reached only after a successful bind, so it is true even though the context was
		// already closed in finally.
		return context != null;
	}

	@Override
	public boolean loing(HashMap<String, Object> info) throws Exception {
		return login(info);
	}

}
