/*
 * Stand-in for the Express framework class
 * com.ellenix.express.server.actions.admin.user.UpdateCOffDutyUser: the off-duty batch; type "E"
 * ends the absences of the user (absent or standing in) that are over by the given day.
 */
package com.ellenix.express.server.actions.admin.user;

import java.util.HashMap;

import jspeed.base.dao.CommonDAO;

public class UpdateCOffDutyUser {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int offDutyBatchCall(String yyyymmdd, String type, String userId, Object option) throws Exception {
		if (!"E".equals(type)) return 0;
		HashMap params = new HashMap();
		params.put("TODAY", yyyymmdd);
		params.put("USER_ID", userId);
		CommonDAO dao = new CommonDAO();
		try {
			return dao.executeUpdate("common.COffDutyUserDAO.deleteEnded", params);
		} finally {
			dao.close();
		}
	}
}
