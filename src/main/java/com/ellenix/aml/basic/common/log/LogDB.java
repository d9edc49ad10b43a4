/*
 * Defines how log records are written to a database: every write returns a boolean flag, and
 * LogLevel names the severity.
 */
package com.ellenix.aml.basic.common.log;

import java.util.HashMap;

public interface LogDB {
    public enum LogLevel{
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        FATAL;
    }

    public boolean log(HashMap<String, Object> param);
    public boolean log( String queryID, String userID, String pkgID, LogLevel logLevel, String logMaster, String logDetail);
    public boolean log(String queryID, HashMap<String, Object> param);
}
