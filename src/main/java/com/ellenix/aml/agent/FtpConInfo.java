/*
 * Holds one FTP connection's settings: server, port, active or passive mode, login name and
 * password.
 */
package com.ellenix.aml.agent;

class FtpConInfo {
	protected String server;
	protected int port;
	protected boolean active_mode;
	protected String id;
	protected String pwd;
	
	/**
	 * Defaults are empty strings, DEFINED.DEFAULT_FTP_PORT and active mode.
	 */
	public FtpConInfo() {
		server = "";
		port = DEFINED.DEFAULT_FTP_PORT;
		active_mode = true;
		id = "";
		pwd = "";
	}
	
	/**
	 * True only when all five fields match, with the strings compared ignoring case.
	 */
	public boolean isSame(FtpConInfo info) {
		if( server.equalsIgnoreCase(info.server) &&
				port == info.port &&
				active_mode == info.active_mode &&
				id.equalsIgnoreCase(info.id) &&
				pwd.equalsIgnoreCase(info.pwd) ) return true;
		else return false;
	}
	
	public FtpConInfo(String server, int port, boolean active_mode, String id, String pwd) {
		this.server = server;
		this.port = port;
		this.active_mode = active_mode;
		this.id = id;
		this.pwd = pwd;
	}
	
	public String getServer() { return server; }
	public int getPort() { return port; }
	public boolean isActiveMode() { return active_mode; }
	public String getId() { return id; }
	public String getPwd() { return pwd; }
}
