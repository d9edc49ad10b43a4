/*
 * Stand-in for the workflow engine's com.itplus.wf.work.WFEngine (a whole engine, not rebuilt): process
 * instances (WF_INST, their parameters WF_INST_PARAM) move through the activities of their process
 * version in order; each open step is a work item (WF_WORK). Completing a work item runs the next
 * activity's application; one that marks the step returned sends the instance back to the step
 * just completed.
 */
package com.itplus.wf.work;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Map;

import com.itplus.wf.def.act.WfactModel;
import com.itplus.wf.def.proc.WfprocverModel;
import com.itplus.wf.inst.ProcessInstService;
import com.itplus.wf.inst.app.AppUtil;
import com.itplus.wf.inst.app.IApplication;
import com.itplus.wf.inst.app.impl.SubProcessApp;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;
import jspeed.websvc.WSParam;

public class WFEngine {

	private final QueryHelper db;

	private WFEngine(DBAssistant dba) {
		this.db = dba.getQueryHelperBySqlId(null);
	}

	private interface Work {
		Object run(WFEngine engine, DBAssistant dba) throws Exception;
	}

	/** the work in the caller's transaction, or in one of the engine's own */
	private static Object inTransaction(DBAssistant dba, Work work) throws Exception {
		if (dba != null) return work.run(new WFEngine(dba), dba);
		DBAssistant own = new DBAssistant(WFEngine.class);
		QueryHelper helper = own.getQueryHelperBySqlId(null);
		try {
			helper.begin();
			Object result = work.run(new WFEngine(own), own);
			helper.commit();
			return result;
		} catch (Exception e) {
			helper.rollback();
			throw e;
		} finally {
			own.close();
		}
	}

	private Object value(String sql, Object... params) throws Exception {
		try (ResultSet rs = db.executeQuery(sql, params)) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	private int insert(String sql, Object... params) throws Exception {
		db.executeUpdate(sql, params);
		return ((Number) value("SELECT LAST_INSERT_ID()")).intValue();
	}

	/** a new instance of the process PROC_ID with these parameters; its first step is open */
	public static int start(DBAssistant dba, WSParam params) throws Exception {
		int procId = Integer.parseInt(params.toOneParameterMap().get("PROC_ID").toString());
		WfprocverModel procver = ProcessInstService.getInstance().getActiveProcVer(procId);
		return (Integer) inTransaction(dba, (engine, d) -> engine.newInstance(procver, null, params));
	}

	/** the parameters with their values (several rows for several values) */
	@SuppressWarnings("unchecked")
	private void saveParams(int instId, WSParam params) throws Exception {
		db.executeUpdate("DELETE FROM WF_INST_PARAM WHERE INST_ID = ?", new Object[] { instId });
		for (Object name : params.toOneParameterMap().keySet()) {
			String[] values = params.getParameterValues((String) name);
			for (int i = 0; values != null && i < values.length && !((String) name).startsWith("WF."); i++)
				if (values[i] != null)
					db.executeUpdate("INSERT INTO WF_INST_PARAM (INST_ID, NAME, SEQ, VALUE) VALUES (?, ?, ?, ?)", new Object[] { instId, name, i, values[i] });
		}
	}

	/** a sub-instance of the current instance (INST_ID) with a copy of the current parameters */
	@SuppressWarnings("unchecked")
	public int createInstance(DBAssistant dba, WfprocverModel procver, WSParam params) throws Exception {
		WSParam copy = new WSParam();
		for (Object name : params.toOneParameterMap().keySet())
			copy.setParameter((String) name, params.getParameterValues((String) name).length == 1 ? params.toOneParameterMap().get(name) : params.getParameterValues((String) name));
		return newInstance(procver, new BigDecimal(params.toOneParameterMap().get("INST_ID").toString()), copy);
	}

	private int newInstance(WfprocverModel procver, BigDecimal parent, WSParam params) throws Exception {
		int instId = insert("INSERT INTO WF_INST (PROC_ID, PROCVER_ID, PAR_INST_ID, STATUS) VALUES (?, ?, ?, 'ACTIVE')",
				procver.getProcid(), procver.getProcverid(), parent);
		params.setParameter("INST_ID", new BigDecimal(instId));
		saveParams(instId, params);
		WfactModel first = ProcessInstService.getInstance().getProcActList(procver.getProcid().intValue(), procver.getProcverid().intValue())[0];
		openWork(instId, first.getActid());
		return instId;
	}

	private void openWork(int instId, BigDecimal actId) throws Exception {
		insert("INSERT INTO WF_WORK (INST_ID, ACT_ID, STATUS) VALUES (?, ?, 'OPEN')", instId, actId);
	}

	/** the stored parameters of an instance, where params has none of that name */
	public static void loadParams(int instId, WSParam params) throws Exception {
		Map<String, java.util.List<String>> stored = new java.util.LinkedHashMap<String, java.util.List<String>>();
		QueryHelper helper = new QueryHelper();
		try (ResultSet rs = helper.executeQuery("SELECT NAME, VALUE FROM WF_INST_PARAM WHERE INST_ID = ? ORDER BY NAME, SEQ", new Object[] { instId })) {
			while (rs.next()) stored.computeIfAbsent(rs.getString(1), k -> new java.util.ArrayList<String>()).add(rs.getString(2));
		} finally {
			helper.close();
		}
		for (Map.Entry<String, java.util.List<String>> e : stored.entrySet())
			if (params.getParameter(e.getKey()) == null)
				params.setParameter(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue().toArray(new String[0]));
	}

	/** completes the work item and moves its instance on */
	public static void execute(DBAssistant dba, int workId, WSParam params, WorkParam workParam) throws Exception {
		inTransaction(dba, (engine, d) -> {
			engine.complete(d, workId, params, workParam);
			return null;
		});
	}

	private void complete(DBAssistant dba, int workId, WSParam params, WorkParam workParam) throws Exception {
		Map<?, ?> one = params.toOneParameterMap();
		Object inst = value("SELECT INST_ID FROM WF_WORK WHERE WORK_ID = ? AND STATUS = 'OPEN'", workId);
		if (inst == null) throw new Exception("no open work item " + workId);
		int instId = ((Number) inst).intValue();
		db.executeUpdate("UPDATE WF_WORK SET STATUS = 'DONE', USER_ID = ?, APP_FLAG = ?, CNTNT = ? WHERE WORK_ID = ?",
				new Object[] { workParam.getUserId(), one.get("APP_FLAG"), one.get("CNTNT"), workId });
		BigDecimal current = (BigDecimal) value("SELECT ACT_ID FROM WF_WORK WHERE WORK_ID = ?", workId);
		BigDecimal procId = new BigDecimal(value("SELECT PROC_ID FROM WF_INST WHERE INST_ID = ?", instId).toString());
		int procverId = ((Number) value("SELECT PROCVER_ID FROM WF_INST WHERE INST_ID = ?", instId)).intValue();
		WfactModel[] acts = ProcessInstService.getInstance().getProcActList(procId.intValue(), procverId);
		int at = 0;
		while (!acts[at].getActid().equals(current)) at++;
		if (at + 1 >= acts.length) {
			db.executeUpdate("UPDATE WF_INST SET STATUS = 'FINISHED' WHERE INST_ID = ?", new Object[] { instId });
			return;
		}
		WfactModel next = acts[at + 1];
		params.setParameter("INST_ID", new BigDecimal(instId));
		IApplication app = (IApplication) Class.forName(next.getAppClass()).getDeclaredConstructor().newInstance();
		if (app instanceof SubProcessApp) ((SubProcessApp) app).setEngine(this);
		app.execute(dba, params, next);
		if (params.getParameter(AppUtil.RETURNED) != null) {
			openWork(instId, current);
		} else if (params.getParameter(AppUtil.FINISHED) != null) {
			db.executeUpdate("UPDATE WF_INST SET STATUS = 'FINISHED' WHERE INST_ID = ?", new Object[] { instId });
		} else {
			openWork(instId, next.getActid());
		}
		params.removeParameter(AppUtil.RETURNED);
		params.removeParameter(AppUtil.FINISHED);
		saveParams(instId, params);
	}
}
