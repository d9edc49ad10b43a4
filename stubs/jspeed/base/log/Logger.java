/*
 * Stand-in for the jspeed framework class jspeed.base.log.Logger.
 * Levels are the framework's ints (1 error, 2 warning, 4 info, 128 debug); log4j writes the lines.
 */
package jspeed.base.log;

import org.apache.log4j.Level;

public class Logger {

	private final org.apache.log4j.Logger logger;

	public Logger(String serviceName) {
		logger = org.apache.log4j.Logger.getLogger(serviceName);
	}

	static Level toLevel(int level) {
		if (level <= 1) return Level.ERROR;
		if (level == 2) return Level.WARN;
		if (level < 128) return Level.INFO;
		return Level.DEBUG;
	}

	public void println(int level, Object msg) {
		logger.log(toLevel(level), msg);
	}

	public void println(String msg) {
		println(4, msg);
	}

	public void println(int level, Object caller, String msg) {
		println(level, (caller == null ? "" : "[" + caller.getClass().getName() + "] ") + msg);
	}

	/** msg is the method name; detail is a message or a Throwable */
	public void println(int level, Object caller, String msg, Object detail) {
		if (detail instanceof Throwable)
			logger.log(toLevel(level), (caller == null ? "" : "[" + caller.getClass().getName() + "] ") + msg, (Throwable) detail);
		else
			println(level, caller, "[" + msg + "] " + detail);
	}
}
