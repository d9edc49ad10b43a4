/*
 * Hands the client an RSA public key. SecureUtil.initEncypt prepares the key on the current
 * request, and the modulus and exponent are then read back from that request's attributes. On
 * success both go into the result hash with an empty MESSAGE, and an audit log row is written. Any
 * failure ends with MESSAGE "1".
 */
package com.ellenix.aml.server.action.admin.secure;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.common.action.AMLCommonLogAction;
import com.ellenix.express.server.actions.ExpressAction;
import com.ellenix.express.web.SecureUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class RSAKeyPairAction extends ExpressAction {

	public HashMap<String, Object> execute(HashMap in) throws Exception {
		HashMap<String, Object> output = new HashMap<String, Object>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		HashMap<String, Object> result = new HashMap<String, Object>();

		String publicKeyModulus = null;
		String publicKeyExponent = null;
		
		try {
			HttpServletRequest request = getRequest();
			SecureUtil.initEncypt(request);
			
			// toString() on a missing attribute throws NullPointerException. The catch then leaves
			// this value, and possibly the exponent, null.
			publicKeyModulus = request.getAttribute("publicKeyModulus").toString();
			publicKeyExponent = request.getAttribute("publicKeyExponent").toString();
		} catch (Exception e) {
	    	Log.logAML(Log.ERROR, null, e);
			params.put("MESSAGE", e.getMessage());
			e.printStackTrace();
		}
		
		// Both values are needed. After any exception above, at least one is null, so this branch
		// replaces the stored exception message with "1".
		if( publicKeyModulus != null && publicKeyExponent != null ){
			result.put("publicKeyModulus", publicKeyModulus);
			result.put("publicKeyExponent", publicKeyExponent);
			params.put("MESSAGE", "");
			AMLCommonLogAction amlCommonLogAction = new AMLCommonLogAction();
			// classNm identifies this action in the audit log row.
			in.put("classNm", "com.ellenix.aml.server.action.admin.secure.RSAKeyPairAction");
			amlCommonLogAction.amlLogInsert(getRequest(), in);
		}
		else{
			params.put("MESSAGE", "1");
		}
		genOutputHash(output, result);
		genParamHash(output, params);
		return output;
	}

}
