/*
 * Stand-in for the itplus framework action com.itplus.common.actions.auth.LoginAction: finds the
 * user of LOGIN_ID, puts its USER_ID into the input and hands it to the login implementation that
 * jspeed.properties names (login.impl); a refused login throws.
 */
package com.itplus.common.actions.auth;

import java.util.HashMap;

import com.ellenix.brm.internal.authority.RuleLoginImpl;
import com.ellenix.express.server.actions.ExpressAction;
import com.ellenix.express.server.helper.MessageHelper;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.query.DBAssistant;

public class LoginAction extends ExpressAction {

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap execute(HashMap in) throws Exception {
		String implName = PropertyService.getInstance().getProperty("jspeed.properties", "login.impl", RuleLoginImpl.class.getName());
		RuleLoginImpl login = (RuleLoginImpl) Class.forName(implName).getDeclaredConstructor().newInstance();
		login.setRequest(getRequest());
		DBAssistant dba = new DBAssistant(this);
		try {
			CacheResultSet user = dba.executeQuery(RuleLoginImpl.LOGIN_INFO_QUERY, null, in);
			if (user.next()) in.put("USER_ID", user.getObject("USER_ID"));
		} finally {
			dba.close();
		}
		if (in.get("USER_ID") == null || !login.login(in))
			throw new Exception(MessageHelper.getInstance().getMessage("login_00_001", getLangCD(), "The user id or the password is not correct."));
		return in;
	}
}
