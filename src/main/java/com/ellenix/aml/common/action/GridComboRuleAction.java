/*
 * Loads the grid's combo key/value pairs: it runs a fixed query with no parameters through
 * JDaoUtilSingle, copies each row's KEY and VALUE into a two-column string DataSet, and returns
 * that DataSet in a map under GRID_DATA. Any exception is logged and swallowed, so the caller then
 * gets a map with no GRID_DATA entry.
 */
package com.ellenix.aml.common.action;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.JDaoUtilSingle;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.HashMap;

import jspeed.base.util.StringHelper;

import kr.co.itplus.jwizard.dataformat.DataRow;
import kr.co.itplus.jwizard.dataformat.DataSet;

public class GridComboRuleAction extends ExpressAction {
	@SuppressWarnings("rawtypes")
	public HashMap execute(HashMap inHash) throws Exception {
		HashMap rtnMap = new HashMap();
		DataObj output = new DataObj();
		String query_id = "";
		try {
			
			query_id = "AML_00_00_00_00_common_getComboData_ComboRule";
						
			Object[] objs = new Object[] {};
			output = JDaoUtilSingle.getData(query_id, objs);

			DataSet paramSet = new DataSet();
			paramSet.addColumn("KEY", "STRING");
			paramSet.addColumn("VALUE", "STRING");

			// The row count comes from the KEY column, and VALUE is read at the same index for
			// each row.
			for (int i = 0; i < output.getCount("KEY"); i++) {
				DataRow row = new DataRow();
				row.addValue(output.getText("KEY", i)); // KEY
				row.addValue(StringHelper.evl(output.getText("VALUE", i), "")); // VALUE
				paramSet.addRow(row);
			}
			rtnMap.put("GRID_DATA", paramSet);

			return rtnMap;
		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}
		return rtnMap;
	}
}
