/*
 * Searches the index directory taken from ServerConfig using the request's QUERY_STRING, and
 * copies the result rows into the output map with no block key.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.express.server.actions.ExpressAction;
import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.searchexpress.search.Search;

import java.util.HashMap;

public class SearchAction extends ExpressAction{

	public HashMap execute(HashMap inHash) throws Exception {
		getActionLogger().println(Log.DEBUG, inHash);
		HashMap output = new HashMap();
		
		try{
			String query = (String) inHash.get("QUERY_STRING");
			System.out.println("query : " + query);
			String indexDir = ServerConfig.getInstance().getSearchIndexDir();
			Search search = new Search(indexDir, query);
			HashMap[] maps =  search.getResult(true);
			genOutputHash(output, maps);
		}catch(Exception e){
			getActionLogger().println(Log.ERROR, Log.getPrintStackTrace(e));
		}
		
		return output;
	}

}
