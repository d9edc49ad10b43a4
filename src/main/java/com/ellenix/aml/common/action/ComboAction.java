/*
 * Runs the query named by SQL_ID and turns its CODE and NAME columns into KEY/VALUE rows for a
 * selection list. Row i pairs CODE[i] with NAME[i], and the rows go into the output hash through
 * genOutputHash.
 */
package com.ellenix.aml.common.action;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.DPUtil;
import com.ellenix.aml.dao.common.JDaoUtilSingle;
import com.ellenix.express.server.actions.ExpressAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComboAction extends ExpressAction {

	public HashMap execute(HashMap inHash) throws Exception {
		DataObj outObj = null;
		
		HashMap outHash = new HashMap();
		
		getActionLogger().println(Log.DEBUG, "INPUT : " + DPUtil.maskParamsForLog(inHash) );
		
		try {
			String SQL_ID = ""+inHash.get("SQL_ID");
			// An empty SQL_ID returns an empty output hash without running any query.
			if(SQL_ID.equals("")) return outHash;
			outObj = JDaoUtilSingle.getData(SQL_ID, inHash);

			List resultListTmp = new ArrayList();

			// The row count comes from the CODE column, so NAME needs at least as many entries as
			// CODE.
			for(int i = 0; i < outObj.getCount("CODE"); i++) {
                HashMap oneValue = new HashMap();
				oneValue.put("KEY", outObj.getText("CODE", i));
				oneValue.put("VALUE", outObj.getText("NAME", i));
				resultListTmp.add(oneValue);
            }
			HashMap resultMap[] = (HashMap[])resultListTmp.toArray(new HashMap[resultListTmp.size()]);

			genOutputHash(outHash, resultMap);
		}catch(Exception e){
            Log.logAML(Log.ERROR, this, "ComboAction", e);
            outObj = new DataObj();
            outObj.put("ERRCODE", "00001");
            outObj.put("ERRMSG", e.toString());
        }
		
		return outHash;
		
	}
	
}
