/*
 * Builds the documents for a search index: execute reads each search target row from a
 * MartRuleDAO, turns it into a map, and getRuleQuery adds the rule name, rule SQL and a combined
 * "Contents" text to that map. Errors are logged rather than thrown, so execute returns an empty
 * array on failure, and the DAO is closed in finally.
 */
package com.ellenix.aml.admin.search;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.express.server.dao.mart.MartRuleDAO;
import com.ellenix.express.server.mart.RelationMapHdr;
import com.ellenix.searchexpress.index.ICollector;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

/**
 * Search BRMExpressMart의 query를 참조함.
 */
public class CollectQuery implements ICollector {

	public HashMap[] execute() {
		MartRuleDAO dao = null;
		try {
			dao = RelationMapHdr.getMartRuleDAO(null);
			CacheResultSet rsTrg = dao.getQuerySearchTrg();
			RuleDAO dbDao = new RuleDAO(dao.getDBAssistant());

			// The array has one slot per target row, and cnt fills it in row order.
			HashMap results[] = new HashMap[rsTrg.getRowCount()];
			int cnt = 0;
			while ( rsTrg.next() ){
				HashMap item = (HashMap) rsTrg.getMap();
				item.put("CATEGORY", item.get("CATEGORY"));
				item.put("SCENARIO", item.get("SCENARIO"));
				item.put("ID", item.get("ID").toString());
				item.put("TYPE", item.get("TYPE"));
				
				getRuleQuery(dbDao, rsTrg.getBigDecimal("ID"), item);
				results[cnt++] = item;
			}
			System.out.println("completed collection...");
			System.out.println("collection size : " + results.length);
			return results;
		} catch ( Exception e ){
			Log.logAML(Log.ERROR, e);
		} finally {
			if ( dao != null )
				dao.close();
		}
		return new HashMap[0];
	}

	/**
	 * Rule SQL 저장
	 * @param dbDao
	 * @param RS20_1
	 * @param item
	 */
	private void getRuleQuery(RuleDAO dbDao, BigDecimal RS20_1, HashMap item){
		ResultSet rsRuleId = null;
		try {
			rsRuleId = dbDao.getLastEditActiveContentListRs(RS20_1);
			// Only the first row is used.
			if ( rsRuleId.next() ){
				String query = dbDao.getQRuleQuery(RS20_1, rsRuleId.getBigDecimal("RS32_1"), rsRuleId.getBigDecimal("RS34_1"));
				item.put("RULE_NAME", rsRuleId.getString("RS32_2"));
				item.put("RULE_SQL", query);
				// With SCENARIO null this is the rule name; otherwise it is for example "S1|"
				// followed by the rule SQL.
				item.put("Contents", (item.get("SCENARIO") == null)? item.get("RULE_NAME") : item.get("SCENARIO")+"|"+query );
			}
		} catch ( Exception e){
			Log.logAML(Log.ERROR, e);
		} finally {
			try {
				if ( rsRuleId != null )
					rsRuleId.close();
			} catch ( Exception e){
				Log.logAML(Log.ERROR, e);
			}
		}
	}
		
}
