/*
 * Loads a scenario by RT30_1 for display. It returns the detail row as DETAIL, the schedule terms
 * found by the scenario's CODE as SCHEDULE_TERM, and the template's return columns as RETURN. If
 * an .xls file named after RT30_1 exists in the configured upload directory, its absolute path is
 * added as EXCEL_FILE_INFO. Errors propagate, and the DAO is closed either way.
 */
package com.ellenix.aml.admin.action.edd;

import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.brm.dao.template.TemplateDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

public class ScenarioInfoGetAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		ScenarioDAO dao = new ScenarioDAO();
		try {
			CacheResultSet rs = dao.findByPrimaryKey((BigDecimal) in.get("RT30_1"));
			genOutputHash(output, rs, "DETAIL");
			in.put("CODE", rs.getString("CODE"));
			genOutputHash(output, dao.getScheduleTerm(in), "SCHEDULE_TERM");

			TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
			BigDecimal RT31_1 = rs.getBigDecimal("RT31_1");
			CacheResultSet tRs = tmplDao.findByPrimaryKey(RT31_1);
			// If the template row for RT31_1 is missing, the call fails with TEMPLATE(id) NOT
			// FOUND and returns no output.
			if (tRs.next()) {
				in.put("RT31_1", RT31_1);
				genOutputHash(output, tmplDao.getReturn(RT31_1, tRs
						.getBigDecimal("RT31_3")), "RETURN");
			} else
				throw new Exception("TEMPLATE(" + RT31_1 + ") NOT FOUND");
			String dir = PropertyService.getInstance().getProperty(
			"aml.config", "uploadPath.scenario",
			"../upload/scenario");
			System.out.println(dir);
			// For RT30_1 of 15 this checks <dir>/15.xls; dir falls back to ../upload/scenario when
			// aml.config has no uploadPath.scenario.
			File file = new File(dir, in.get("RT30_1")+ ".xls");
			
			
			if (file.exists()) {
				HashMap fileInfo = new HashMap();
				fileInfo.put("EXCEL_FILENAME", file.getAbsolutePath());
				
				genOutputHash(output, new HashMap[] { fileInfo }, "EXCEL_FILE_INFO");
			}
			
		} finally {
			dao.close();
		}
		return output;
	}
}
