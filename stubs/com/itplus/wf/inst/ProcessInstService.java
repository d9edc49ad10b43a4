/*
 * Stand-in for the workflow engine's com.itplus.wf.inst.ProcessInstService (a whole engine, not rebuilt).
 */
package com.itplus.wf.inst;

public class ProcessInstService {

	private static final ProcessInstService instance = new ProcessInstService();

	public static ProcessInstService getInstance() {
		return instance;
	}
}
