/*
 * Stand-in for the itplus framework class com.itplus.common.server.ClassFactory: hands out the
 * off-duty handler, which reads today's absences from C_OFF_DUTY_USER.
 */
package com.itplus.common.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import com.itplus.common.server.user.IOffDutyHandler;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class ClassFactory {

	private static final ClassFactory instance = new ClassFactory();

	public static ClassFactory getInstance() {
		return instance;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public IOffDutyHandler getOffDutyHandler() {
		return () -> {
			HashMap map = new HashMap();
			HashMap params = new HashMap();
			params.put("TODAY", new SimpleDateFormat("yyyyMMdd").format(new Date()));
			DBAssistant dba = new DBAssistant(this);
			try {
				CacheResultSet rs = dba.executeQuery("common.COffDutyUserDAO.findToday", null, params);
				while (rs.next()) map.put(rs.getObject("OFF_USER_ID"), rs.getObject("SUB_USER_ID"));
			} finally {
				dba.close();
			}
			return map;
		};
	}
}
