/*
 * Caches the rows of dao.getMMA040() in three maps keyed by column MA04_1: MA04_3 and MA04_6 as
 * BigDecimal, and MA04_4 as String. One lazily created instance loads them on the first
 * getInstance() call, and reload() rebuilds them on demand. The getters take the same instance
 * lock as the loader. The two-argument getters return the given default when the key is absent or
 * maps to null.
 */
package com.ellenix.aml.admin;

import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.aml.basic.common.log.Log;

import java.math.BigDecimal;
import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;

public class MMA040Handler {
	

	private static MMA040Handler chndler;

    private HashMap intMap=null;
    private HashMap int1Map=null;
    private HashMap strMap=null;
	
    public static synchronized MMA040Handler getInstance() {
        if (chndler == null) {
        	chndler = new MMA040Handler();
        }
        return chndler;
    }	
    
    private MMA040Handler() {
    	initialize();
    }
    
    private synchronized void initialize(){
        intMap = new HashMap();
        int1Map = new HashMap();
        strMap = new HashMap();
        
        EnvDAO dao=null;

        try {
        	dao = new EnvDAO();
            
            CacheResultSet rs =dao.getMMA040();
            
            // When several rows share an MA04_1 key, the later row overwrites the earlier one in
            // each map.
            while(rs.next()){
            	intMap.put(rs.getString("MA04_1"),rs.getBigDecimal("MA04_3"));
            	int1Map.put(rs.getString("MA04_1"),rs.getBigDecimal("MA04_6"));
            	strMap.put(rs.getString("MA04_1"),rs.getString("MA04_4"));
            }
        } catch (Exception e) {
            Log.logAML(Log.ERROR, e);
        } finally {
        	if (dao != null) {
        		dao.close();
        	}
        }
    }
    
    /**
     * The maps are reloaded under the handler's lock, which the getters also take, so a reader
     * waits for the reload and never sees partly filled maps.
     */
    public void reload(){
    	initialize();
    }
    

    public synchronized String getStrValue(String key){
        return (String) strMap.get(key);
    }
    public synchronized String getStrValue(String key, String def){
        String obj = (String) strMap.get(key);
        return obj == null ? def : obj ;
    } 	
    
    public synchronized BigDecimal getInt1Value(String key){
        return (BigDecimal) int1Map.get(key);
    }    
    
    public synchronized BigDecimal getIntValue(String key){
        return (BigDecimal) intMap.get(key);
    }
    
    public synchronized BigDecimal getIntValue(String key, BigDecimal def){
        BigDecimal obj =(BigDecimal) intMap.get(key);
        return obj == null ? def : obj;
    }    

}
