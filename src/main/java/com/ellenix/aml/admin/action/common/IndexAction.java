/*
 * Starts an IndexScanner built with the arguments 10L and 1, then returns an empty map. A failure
 * to create or start the scanner is only logged and is never thrown.
 */
package com.ellenix.aml.admin.action.common;

import com.ellenix.express.server.actions.ExpressAction;
import com.ellenix.express.server.search.IndexScanner;

import java.util.HashMap;

public class IndexAction extends ExpressAction{

	public HashMap execute(HashMap inHash) throws Exception {
		getActionLogger().println(128, inHash);
		HashMap output = new HashMap();
		
		try{
			IndexScanner scanner = new IndexScanner(10L,1);
			scanner.start();
		}catch(Exception e){
			getActionLogger().println(e.getMessage());
		}
		
		return output;
	}
	
}
