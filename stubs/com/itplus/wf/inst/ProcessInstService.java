/*
 * Stand-in for the workflow engine's com.itplus.wf.inst.ProcessInstService (a whole engine, not
 * rebuilt): the process definitions, from the engine's tables WF_PROCVER and WF_ACT (an activity's
 * application APP_CLASS and its attributes RUN_CLASS, DENY_YN, PROC_ID).
 */
package com.itplus.wf.inst;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.def.proc.WfprocverModel;

import jspeed.base.jdbc.QueryHelper;

public class ProcessInstService {

	private static final ProcessInstService instance = new ProcessInstService();

	private static final String ACTS = "SELECT ACT_ID, ACTINVKTPCD, APP_CLASS, RUN_CLASS, DENY_YN, PROC_ID FROM WF_ACT ";

	public static ProcessInstService getInstance() {
		return instance;
	}

	/** the activity definitions */
	public ProcessInstService getActDef() {
		return this;
	}

	private static List<WfactModel> acts(String where, Object[] params) throws Exception {
		QueryHelper helper = new QueryHelper();
		try (ResultSet rs = helper.executeQuery(ACTS + where, params)) {
			List<WfactModel> acts = new ArrayList<WfactModel>();
			while (rs.next()) {
				Map<String, String> attributes = new HashMap<String, String>();
				for (String name : new String[] { "RUN_CLASS", "DENY_YN", "PROC_ID" }) attributes.put(name, rs.getString(name));
				acts.add(new WfactModel(rs.getBigDecimal("ACT_ID"), rs.getString("ACTINVKTPCD"), rs.getString("APP_CLASS"), attributes));
			}
			return acts;
		} finally {
			helper.close();
		}
	}

	public WfactModel getActivityDef(BigDecimal actId) throws Exception {
		List<WfactModel> acts = acts("WHERE ACT_ID = ?", new Object[] { actId });
		if (acts.isEmpty()) throw new Exception("no activity " + actId);
		return acts.get(0);
	}

	/** the activities of a process version in their order */
	public WfactModel[] getProcActList(int procId, int procverId) throws Exception {
		return acts("WHERE PROCVER_ID = ? ORDER BY ACT_SEQ", new Object[] { procverId }).toArray(new WfactModel[0]);
	}

	public WfprocverModel getActiveProcVer(int procId) throws Exception {
		QueryHelper helper = new QueryHelper();
		try (ResultSet rs = helper.executeQuery("SELECT PROCVER_ID FROM WF_PROCVER WHERE PROC_ID = ? AND ACTIVE_YN = 'Y'", new Object[] { procId })) {
			if (!rs.next()) throw new Exception("no active version of process " + procId);
			return new WfprocverModel(rs.getBigDecimal(1), new BigDecimal(procId));
		} finally {
			helper.close();
		}
	}
}
