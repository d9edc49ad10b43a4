package com.ellenix.aml.workflow;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.API.WorkFlowAPI;
import com.ellenix.aml.TestDb;
import com.ellenix.aml.TestWebApp;

import jspeed.websvc.WSParam;

/** The workflow apps run by the engine, the transitions, and the start page. */
class WorkflowTest {

	@BeforeAll
	static void database() throws Exception {
		TestDb.load();
	}

	static Object value(String sql) throws Exception {
		return TestDb.value(sql);
	}

	/** the instance's open work item, 0 when it has finished */
	static int work(AMLWF4Interface wf) throws Exception {
		// Expects at most one open work item per instance. No row means the instance has finished.
		Object id = value("SELECT WORK_ID FROM WF_WORK WHERE STATUS = 'OPEN' AND INST_ID = " + wf.getInstId());
		// The driver may return any Number type, so the id is read through Number.
		return id == null ? 0 : ((Number) id).intValue();
	}

	static AMLWF4Interface start(String process, String... branches) throws Exception {
		WSParam param = new WSParam();
		param.setParameter("PROC_ID", process);
		// Branches are set only when given. Each one gets its own sub-instance at the split.
		if (branches.length > 0) param.setParameter("MN_DL_BRN_CDS", branches);
		// Instance id 0 with PROC_ID starts a new instance. A non-zero id opens an existing one.
		return new AMLWF4Interface(param, "ko-KR", 0);
	}

	@Test
	void requestRunsThroughSubmitSplitBranchesAndApproval() throws Exception {
		AMLWF4Interface request = start(WorkFlowAPI.STR_PROCESS, "0101", "0201");
		int id = request.getInstId();
		request.executeTrs(work(request), "2", "submitted");
		assertEquals("2", value("SELECT RPR_PRGRS_CCD FROM AML_WF_REQUEST WHERE INST_ID = " + id));

		request.executeTrs(work(request), 1, "2", "to the branches");
		// Two branches give two sub-instances. COUNT(*) comes back as a Long, hence 2L.
		assertEquals(2L, value("SELECT COUNT(*) FROM WF_INST WHERE PAR_INST_ID = " + id), "one sub-instance a branch");
		// Each sub-instance holds its single branch as MN_DL_BRN_CD, which is how the 0201 one is
		// found.
		int sub = ((Number) value("SELECT I.INST_ID FROM WF_INST I JOIN WF_INST_PARAM P ON P.INST_ID = I.INST_ID AND P.NAME = 'MN_DL_BRN_CD' WHERE I.PAR_INST_ID = " + id + " AND P.VALUE = '0201'")).intValue();
		AMLWF4Interface branch = new AMLWF4Interface(new WSParam(), "ko-KR", sub);
		branch.executeTrs(work(branch), "1", "reviewed");
		assertEquals("1", value("SELECT RPR_PRGRS_CCD FROM AML_WF_BRANCH WHERE INST_ID = " + sub + " AND MN_DL_BRN_CD = '0201'"));

		// The parent is reopened by its id after the branch step.
		request = new AMLWF4Interface(new WSParam(), "ko-KR", id);
		request.executeTrs(work(request), "9", "approved");
		assertEquals("9", value("SELECT RPR_PRGRS_CCD FROM AML_WF_REQUEST WHERE INST_ID = " + id));
		assertEquals("FINISHED", value("SELECT STATUS FROM WF_INST WHERE INST_ID = " + id));
		assertEquals(0, work(request));
	}

	@Test
	void cancelSetsZeroAndADenyReturnsTheStep() throws Exception {
		AMLWF4Interface cancel = start(WorkFlowAPI.CTR_CANCEL_PROCESS);
		int id = cancel.getInstId();
		cancel.executeTrs(work(cancel), "0", "cancel");
		assertEquals("0", value("SELECT RPR_PRGRS_CCD FROM AML_WF_REQUEST WHERE INST_ID = " + id));
		cancel.executeTrs(work(cancel), "0", "deny");
		assertEquals(new BigDecimal(32), value("SELECT ACT_ID FROM WF_WORK WHERE STATUS = 'OPEN' AND INST_ID = " + id), "back at the cancel step");
	}

	@Test
	void denyButtonsAreFoundInProcessesAndSubProcesses() throws Exception {
		AMLWF4Interface wf = start(WorkFlowAPI.CTR_CANCEL_PROCESS);
		assertTrue(wf.hasDenyBtn(new BigDecimal(14)));
		assertFalse(wf.hasDenyBtn(new BigDecimal(12)));
		// The sub-process's deny activities come before those of act 14, which follows it.
		assertEquals(Arrays.asList(new BigDecimal(42), new BigDecimal(14)), wf.denyBtnActivities(new BigDecimal(1)), "the sub-process (act 13) comes before act 14");
	}

	@Test
	void startPageStartsAnInstanceForTheClient() throws Exception {
		URI server = URI.create(TestWebApp.start());
		// With a single branch, the stored MN_DL_BRN_CDS value is just that code.
		BigDecimal id = new WorkFlowAPI().startInstance(server.getHost(), server.getPort(), null, WorkFlowAPI.STR_PROCESS, "ko-KR", new String[] { "0101" });
		assertEquals("0101", value("SELECT VALUE FROM WF_INST_PARAM WHERE NAME = 'MN_DL_BRN_CDS' AND INST_ID = " + id));

		id = new WorkFlowAPI().startInstance(server.getHost(), server.getPort(), null, WorkFlowAPI.CTR_PROCESS, "ko-KR", null);
		AMLWF4Interface ctr = new AMLWF4Interface(new WSParam(), "ko-KR", id.intValue());
		ctr.executeTrs(work(ctr), "2", "submitted");
		assertEquals("2", value("SELECT RPR_PRGRS_CCD FROM AML_WF_REQUEST WHERE INST_ID = " + id));
		ctr.executeTrs(work(ctr), "9", "approved");
		assertEquals("9", value("SELECT RPR_PRGRS_CCD FROM AML_WF_REQUEST WHERE INST_ID = " + id));
		assertEquals(0, work(ctr), "the CTR request has finished");
	}
}
