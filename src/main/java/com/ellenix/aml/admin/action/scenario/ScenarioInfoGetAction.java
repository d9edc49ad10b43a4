/*
 * Gathers everything a scenario screen needs for the RT30_1 key: the scenario detail, the schedule
 * terms, the return columns, the rule parameters and, when one exists, the uploaded Excel file.
 * When no template row matches RT31_1, one placeholder RETURN row is sent instead of the real
 * return columns.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.ScenarioDAO;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.dao.template.TemplateDAO;
import com.ellenix.express.server.actions.ExpressAction;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;

/**
 * 시나리오 정보 가져오기 액션
 * - 입력값
 * 		: RT30_1
 * - 출력값 
 * 		: DETAIL, SCHEDULE_TERM, RETURN, PARAM, EXCEL_FILE_INFO
 */
public class ScenarioInfoGetAction extends ExpressAction {

	/**
	 * Reads only, so the DAO is closed in finally and no transaction is opened.
	 */
	public HashMap execute(HashMap in) throws Exception  {
		HashMap output = new HashMap();
		
		ScenarioDAO dao = new ScenarioDAO();
		BigDecimal ruleid=null;
		try{
			CacheResultSet rs  = dao.findByPrimaryKey((BigDecimal)in.get("RT30_1"));
			
			if(rs.next()){
				// MA01_2 becomes the rule id for PARAM; it stays null when no scenario row is
				// found.
				ruleid = rs.getBigDecimal("MA01_2");
				rs.initRow();
			}
			
			genOutputHash(output, rs, "DETAIL");
			
			in.put("CODE",rs.getString("CODE"));
			
			genOutputHash(output, dao.getScheduleTerm(in), "SCHEDULE_TERM");

			TemplateDAO tmplDao = new TemplateDAO(dao.getDBAssistant());
			
			BigDecimal RT31_1 = rs.getBigDecimal("RT31_1");
			CacheResultSet tRs = tmplDao.findByPrimaryKey(RT31_1);
			// The placeholder row carries empty ids and zero values, so the screen still receives
			// one RETURN entry.
			if(!tRs.next()){
				//RETURN
				in.put("RT31_1",RT31_1);
				HashMap temp = new HashMap();
				temp.put("RT31_1", "");
				temp.put("RT32_1", "");
				temp.put("RT33_1", new BigDecimal(0));
				temp.put("RT33_2", new BigDecimal(0));
				temp.put("RT33_3", new BigDecimal(0));
				temp.put("RT33_4", new BigDecimal(0));
				temp.put("RT33_5", new BigDecimal(0));
				temp.put("RT33_6", new BigDecimal(0));
				
				genOutputHash(output, new HashMap[]{temp},"RETURN");
				//PARAM
				RuleDAO rd = new RuleDAO(dao.getDBAssistant());
				// When there is no rule id, a single all-zero PARAM row is returned instead.
				if(ruleid!=null){
					genOutputHash(output,rd.getParamMax(ruleid),"PARAM");
				}else{
					HashMap temp2 = new HashMap();
					temp2.put("RS31_1", new BigDecimal(0));
					temp2.put("RS32_1", new BigDecimal(0));
					temp2.put("RS3L_1", new BigDecimal(0));
					temp2.put("RS3L_2", new BigDecimal(0));
					temp2.put("RS3L_3", "");
					genOutputHash(output,new HashMap[]{temp2},"PARAM");
				}
			}else{
				in.put("RT31_1",RT31_1);
				//RETURN
				genOutputHash(output, tmplDao.getReturn(RT31_1, tRs.getBigDecimal("RT31_3")), "RETURN");
				
				//PARAM
				RuleDAO rd = new RuleDAO(dao.getDBAssistant());
				if(ruleid!=null){
					genOutputHash(output,rd.getParamMax(ruleid),"PARAM");
				}else{
					HashMap temp2 = new HashMap();
					temp2.put("RS31_1", new BigDecimal(0));
					temp2.put("RS32_1", new BigDecimal(0));
					temp2.put("RS3L_1", new BigDecimal(0));
					temp2.put("RS3L_2", new BigDecimal(0));
					temp2.put("RS3L_3", "");
					genOutputHash(output,new HashMap[]{temp2},"PARAM");
				}
			}
			
			// The file is looked for at <uploadPath.scenario>/<RT30_1>.xls, for example
			// ../upload/scenario/15.xls by default; when it is absent, EXCEL_FILE_INFO is left out
			// of the output.
			String dir = PropertyService.getInstance().getProperty("aml.config","uploadPath.scenario","../upload/scenario");
			System.out.println(dir);
			File file = new File(dir,in.get("RT30_1")+".xls");
			if(file.exists()){
				HashMap fileInfo = new HashMap();
				fileInfo.put("EXCEL_FILENAME",file.getAbsolutePath());
				genOutputHash(output,new HashMap[]{fileInfo},"EXCEL_FILE_INFO");
			}
			return output;
		}finally{
			dao.close();
		}
	}

}
