/*
 * Stand-in for the jspeed framework class jspeed.base.log.LogService:
 * hands out loggers by service name (log4j does the writing, see log4j.properties).
 */
package jspeed.base.log;

public class LogService {

	public static final String DEFAULT_SERVICE = "jspeed.log";

	private static final LogService instance = new LogService();

	public static LogService getInstance() {
		return instance;
	}

	public Logger getLogger() {
		return getLogger(DEFAULT_SERVICE);
	}

	public Logger getLogger(String serviceName) {
		return new Logger(serviceName);
	}
}
