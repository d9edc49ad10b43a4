/*
 * Sends text messages to named jspeed Logger services, chosen by a category string: "kyc" goes to
 * aml.kyc.log, "debug" to aml.debug.log, and any other value, including "aml" and "mrm", goes to
 * aml.monitoring.log. Every public helper only fills in category, caller and method and then calls
 * log. log builds one line of text and passes it to Logger.println with the numeric level. A
 * Throwable is written as its full stack trace.
 */
package com.ellenix.aml.basic.common.log;

import java.io.PrintWriter;
import java.io.StringWriter;

import jspeed.base.log.Logger;

public class Log {
    /**
     * These level values go to Logger.println unchanged, and nothing in this class filters on
     * them.
     */
    public final static int DEBUG    = 128;
    public final static int INFO     = 4;
    public final static int WARNING  = 2;
    public final static int ERROR    = 1;
    /**
     * Used only to put the "[method]" tag on a line of its own above a stack trace.
     */
    public final static String LF = System.getProperty("line.separator");
    
    public static void debug(Object caller, String method, Object msgobj) {
        log("debug", DEBUG, caller, method, msgobj);
    }
    
    public static String getPrintStackTrace( Throwable e ){
        // Collects what printStackTrace would print, causes included, into a string rather than a
        // console stream.
        StringWriter trace = new StringWriter();
        e.printStackTrace( new PrintWriter( trace ) );
        return trace.toString();
    }
    
    public static void log( String gubun, int logLevel, Object caller, String method, Object msgobj ) {
        Logger logger = null;
        String logServiceName = "aml.monitoring.log";
        
        if( "kyc".equals( gubun ) ) logServiceName = "aml.kyc.log";
        else if( "debug".equals( gubun ) ) logServiceName = "aml.debug.log";
        
        // A new Logger is made on every call, and nothing caches it.
        logger = new Logger( logServiceName );
        
        String msgOutput = "";
        
        // A null msgobj still logs a line, with empty text.
        if( msgobj != null ) {
            // For method "run" an exception gives "[run] " plus a line break and the trace, and
            // the string "x" gives "[run] x"; a null or empty method leaves the tag out.
            if( msgobj instanceof Throwable )
                msgOutput = (   ( method == null || method.equals( "" ) )? "": "[" + method + "] " + LF )
                            + getPrintStackTrace( (Throwable)msgobj );
            else
                msgOutput = (   ( method == null || method.equals( "" ) )? "": "[" + method + "] " )
                            + msgobj.toString();
        }
        
        // The caller, when present, is passed to the three-argument println; a null caller uses
        // the two-argument form.
        if( caller == null )
            logger.println( logLevel, msgOutput );
        else
            logger.println( logLevel, caller, msgOutput );
    }
    
    public static void logAML( int LogLevel, Object msgobj ) {
        log( "aml", LogLevel, null, "", msgobj );
    }
    
    public static void logAML( int LogLevel, Object caller, Object msgobj ) {
        log( "aml", LogLevel, caller, "", msgobj );
    }

    public static void logMRM(int LogLevel, Object caller, String method, Object msgobj ) {
        log( "mrm", LogLevel, caller, method, msgobj );
    }
    
    public static void logAML( int LogLevel, Object caller, String method, Object msgobj ) {
        log( "aml", LogLevel, caller, method, msgobj );
    }
    
    public static void logKYC(int logLevel, Object msgobj) {
        log( "kyc", logLevel, null, "", msgobj );
    }
    
    public static void logKYC(int LogLevel, Object caller, Object msgobj) {
        log( "kyc", LogLevel, caller, "", msgobj );
    }

    public static void logKYC(int LogLevel, Object object, String method, Object msgobj) {
        log( "kyc", LogLevel, object, method, msgobj );
    }

}
