/*
 * Stores an uploaded scenario file as RT30_1 plus ".xls" in the folder set by uploadPath.scenario
 * in aml.config, by default ../upload/scenario, and returns the saved path under RETURN.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.express.server.actions.ExpressAction;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import jspeed.base.property.PropertyService;

public class ScenarioFileSaveAction extends ExpressAction {

	public HashMap execute(HashMap in) throws Exception {
		HashMap out = new HashMap();

		PropertyService service = PropertyService.getInstance();
		String path = service.getProperty("aml.config", "uploadPath.scenario", "../upload/scenario");

		// A missing RT30_1 concatenates as "null.xls".
		String fileName = in.get("RT30_1") + ".xls";
		checkInsideFolder(path, fileName);

		String filePath = this.saveAttach(0,path, fileName,true);

		System.out.println(filePath);

		out.put("RETURN", filePath);

		return out;
	}

	/**
	 * Rejects any name whose canonical file does not sit directly in the canonical folder; for
	 * example RT30_1 of "../x" resolves one level up and "a/x" one level down, so both throw
	 * IllegalArgumentException.
	 */
	private static void checkInsideFolder(String folder, String fileName) throws IOException {
		File base = new File(folder).getCanonicalFile();
		File target = new File(base, fileName).getCanonicalFile();
		if (!base.equals(target.getParentFile())) {
			throw new IllegalArgumentException("Invalid file name: " + fileName);
		}
	}
}
