/*
 * Writes log rows through MDaoUtilSingle.setData from one shared instance that getInstance
 * returns. The field-style overloads put the user, package, level, master and detail text into a
 * map along with a generated CRE_MILLS value. Every path ends in log(queryID, param). The default
 * query ID is read once from the LOG_QUERY_ID property of aml.config and is "insertLogDB" when
 * that property is unset.
 */
package com.ellenix.aml.basic.common.log;

import java.util.concurrent.ThreadLocalRandom;
import com.ellenix.aml.dao.common.MDaoUtilSingle;

import java.util.HashMap;

import jspeed.base.property.PropertyService;

public class LogDBImpl implements LogDB {
    private static final int RANDOM_MIN = 100;
    private static final int RANDOM_MAX = 1000;
    private static final String LOG_QUERY_ID;
    private static LogDBImpl instance;
    static {
        PropertyService ps = PropertyService.getInstance();
        LOG_QUERY_ID = ps.getProperty( "aml.config", "LOG_QUERY_ID", "insertLogDB" );   
    }
    
    public static LogDB getInstance() {
        // The instance is created on the first call and returned on every later call.
        return instance == null? (instance = new LogDBImpl()): instance;
    }
    
    public boolean log( String userID, String pkgID, LogLevel logLevel, String logMaster, String logDetail ) {
        return log( LOG_QUERY_ID, userID, pkgID, logLevel, logMaster, logDetail );
    }
    
    public boolean log( HashMap<String,Object> param ) {
        return log( LOG_QUERY_ID, param );
    }
    
    public boolean log( String queryID, String userID, String pkgID, LogLevel logLevel, String logMaster, String logDetail ) {
        HashMap<String,Object> param = new HashMap<String,Object>( 6 );
        
        param.put( "USER_ID", userID );
        param.put( "PKG_ID", pkgID );
        param.put( "CRE_MILLS", getCreMills() );
        // The enum name is stored as text, for example "WARNING".
        param.put( "LOG_LEVEL", logLevel.name() );
        param.put( "LOG_MASTER", logMaster );
        param.put( "LOG_DETAIL", logDetail );
        
        return log( queryID, param );
    }
    
    public boolean log( String queryID, HashMap<String,Object> param ) {
        try {
            // Only a shallow copy of the caller's map goes to setData.
            HashMap map = new HashMap();
            map.putAll( param );
            // Gives true only when setData reports more than zero affected rows. Any exception is
            // logged at ERROR to the monitoring log and the method then returns true.
            if( MDaoUtilSingle.setData( queryID, map ) > 0)
                return true;
            return false;
        } catch( Exception e ) {
            Log.logAML( Log.ERROR, e );
        }
        return true;
    }
    
    /**
     * Puts the current millisecond count and then a random number from 100 to 999 side by side.
     * nextInt's upper bound is exclusive, so the suffix always has three digits: 12345 and a draw
     * of 457 give "12345457".
     */
    public String getCreMills() {
        return new StringBuilder( String.valueOf( System.currentTimeMillis() ) )
            .append  ( ThreadLocalRandom.current().nextInt( RANDOM_MIN, RANDOM_MAX ) ).toString();
    }
}
