/*
 * Stand-in for the business-rules engine's com.ellenix.brm.dao.prog.RunProgDAO: the parameters of a
 * program (MRS110TB). A program is stored SQL (MRS100TB) whose ? take the parameters in order.
 */
package com.ellenix.brm.dao.prog;

import com.ellenix.brm.dao.AbstractLangCdDAO;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;

public class RunProgDAO extends AbstractLangCdDAO {

	public RunProgDAO(DBAssistant dba) throws Exception {
		super(dba);
	}

	public CacheResultSet getParam(String progName) throws Exception {
		return executeQuery("brm.RunProgDAO", "SELECT RS11_1, RS11_2, RS11_3, RS11_4 FROM MRS110TB WHERE RS10_1 = ? ORDER BY RS11_1", new Object[] { progName });
	}

	/** the program's SQL */
	public String getProgram(String progName) throws Exception {
		CacheResultSet rs = executeQuery("brm.RunProgDAO", "SELECT RS10_2 FROM MRS100TB WHERE RS10_1 = ?", new Object[] { progName });
		if (!rs.next()) throw new Exception("program " + progName + " not found");
		return rs.getString(1);
	}
}
