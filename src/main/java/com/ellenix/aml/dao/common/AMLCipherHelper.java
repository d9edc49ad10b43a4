/*
 * Applies field-level encryption and masking to values passing between the application and the
 * database, driven by switches read once from aml.config when the class loads. Outgoing data
 * (CacheResultSet, DataObj, Map or List rows) has each String value run through
 * FieldCipherFactory: Y decodes and R encodes. AMLMaskHelper then masks chosen fields, optionally
 * adding a KEY_HIDDEN copy. Incoming query parameters first pass through DPUtil.restoreHiddenValue
 * and are then converted in the opposite direction: Y encodes and R decodes. Each non-deprecated
 * conversion method first reads SESS_USER_ID from AMLContext. If CME_USER_AUTH_USE is Y and that
 * user is in exceptAuthUserList, values are left unconverted and unmasked, though _HIDDEN copies
 * may still be added. setupExceptAuthUserList fills that list at class load and can be called
 * again to reload it.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.db.DbUtil;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.jspeed.base.util.PSUtil;
import com.ellenix.aml.web.AMLContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.query.DBAssistant;
import jspeed.base.query.QueryService;
import jspeed.websvc.cipher.FieldCipherFactory;

public class AMLCipherHelper {

    /**
     * Only Y turns masking on. Only N, together with FIELD_CIPHER_YN equal to N, enables the
     * pass-through shortcuts, so any other value takes the per-field path without masking.
     */
    public static final String FIELD_MASK_YN = PSUtil.getProperty("aml.config", "FIELD_MASK_YN", "N");

    /**
     * When Y and masking is on, each masked field also gets a KEY_HIDDEN entry or column carrying
     * the unmasked value, so the raw data stays available next to the masked display.
     */
    public static final String FIELD_MASK_USE_HIDDEN = PSUtil.getProperty("aml.config", "FIELD_MASK_USE_HIDDEN", "N");

    /**
     * Only the first character of the property is used, and only the deprecated
     * getResultSet_DataObj_BACKUP1 reads it.
     */
    public static final char MASK_SYMBOL = PSUtil.getProperty("aml.config", "MASK_SYMBOL", "*").charAt(0);

    /**
     * Cipher direction. With Y, output methods decode and input methods encode. With R, output
     * methods encode and input methods decode. With N, strings pass through, and any other value
     * also leaves strings unchanged but still walks the per-field loops.
     */
    public static final String FIELD_CIPHER_YN = PSUtil.getProperty("aml.config", "field_cipher_YN", "N");

    /**
     * Compared case-sensitively with "Y", unlike the other switches, which use equalsIgnoreCase.
     * When Y, users listed in exceptAuthUserList bypass conversion and masking.
     */
    public static final String CME_USER_AUTH_USE = PSUtil.getProperty("aml.config", "CME_USER_AUTH_USE", "N");
    
	/**
	 * Holds the user IDs exempt from conversion. setupExceptAuthUserList creates it before
	 * attempting any lookup that can fail, so the contains checks in every method see a non-null
	 * list after class initialization.
	 */
	private static List<String> exceptAuthUserList;
	
    static{
    	// Runs once at class load, so the exemption list is filled before any conversion method
    	// can be called.
    	setupExceptAuthUserList();
    }

	// Model Method //////////////////////////////////////

    protected static void addDataObj(DataObj list, Map<String, Object> valueMap) {
    	// Appends every entry of valueMap to list, converting String values for display. The
    	// session user is read once per call and reused for each key.
    	String userID = AMLContext.getValueString("SESS_USER_ID");
        // With cipher and masking both N, entries are copied unchanged in the map's iteration
        // order.
        if ("N".equalsIgnoreCase(FIELD_CIPHER_YN) && "N".equalsIgnoreCase(FIELD_MASK_YN)) {
            Iterator<String> it = valueMap.keySet().iterator();
            String key;
            while (it.hasNext()) {
            	key = it.next();
                list.add(key, valueMap.get(key));
            }
        } else {
    		AMLMaskHelper maskhelper = null;
    		// maskhelper stays null unless masking is Y. Every later use sits behind a
    		// FIELD_MASK_YN test that short-circuits first, so it is never dereferenced while
    		// null.
    		if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
    			maskhelper = AMLMaskHelper.getInstance();
    		}
            Iterator<String> it = valueMap.keySet().iterator();
            String key, fieldSource, fieldTarget, fieldCipher;
            Object temp;
            while (it.hasNext()) {
            	key = it.next();
            	fieldSource = fieldTarget = fieldCipher = null;
                temp = null;
                temp = valueMap.get(key);
                // Only String values are converted. Numbers, dates and null fall through to the
                // final else and are added unchanged.
                if (temp instanceof String) {
                	fieldSource = (String) temp;
                	try{
                		// For an exempt user, the display value and the hidden copy are both the
                		// raw source string.
                		if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
                			fieldTarget = fieldSource;
                			fieldCipher = fieldSource;
                		} else {
                    		if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                    			// Mode Y decodes once. The plain text then serves both as the
                    			// input to masking and as the hidden or unmasked value.
                    			fieldCipher = fieldTarget = FieldCipherFactory.getInstance().decode(key, fieldSource, valueMap);
                    		} else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                    			// Mode R keeps the raw source for masking but puts the encoded
                    			// form in fieldCipher. For a masked key SSN with hidden on, SSN
                    			// gets the mask of the raw string and SSN_HIDDEN gets the encoded
                    			// string.
                    			fieldCipher = FieldCipherFactory.getInstance().encode(key, fieldSource, valueMap);
                    			fieldTarget = fieldSource;
                    		} else {
                    			fieldTarget = fieldSource;
                    			fieldCipher = fieldSource;
                    		}
                		}
                		// A masked field yields the mask of fieldTarget plus an optional _HIDDEN
                		// copy, while any other key gets fieldCipher: decoded in Y, encoded in R,
                		// raw otherwise.
                		if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && maskhelper.isMaskField(key)) {
                			if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
                				list.add(key, fieldCipher);
                			}
                			else {
                				list.add(key, maskhelper.mask(key, fieldTarget));
                			}
                			if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
                				list.add(key + "_HIDDEN", fieldCipher);
                			}
                		} else {
                			list.add(key, fieldCipher);
                		}
                	}catch(Exception e){
                        // A failure in the cipher or mask call is logged, and the original value
                        // is added instead, so one bad field does not abort the rest of the map.
                        Log.logAML(Log.ERROR, e);
                        list.add(key, temp);
                	}
                }
                else {
                    list.add(key, temp);
                }
            }
        }
    }
    
    // 필드암호화 여부에 따라 param 정보를 생성한다.
    public static Object[] createParam(String queryID, Map<Object, Object> params) throws Exception {
        // Exempt users only get hidden values restored. For everyone else, getInputParam both
        // restores hidden values and applies the input-direction cipher before DBAssistant builds
        // the parameter array.
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            return DBAssistant.createParam(queryID, (HashMap<Object, Object>)DPUtil.restoreHiddenValue(params));
        } else {
            return DBAssistant.createParam(queryID, (HashMap<Object, Object>)getInputParam(params));
        }
    }

    /**
     * Positional variant. QueryService supplies the SQL's parameter names so each value can be
     * converted under its field name. Without names for queryID, and for exempt users, the same
     * array instance is returned.
     */
    public static Object[] createParam(String queryID, Object[] paramValues) throws Exception {
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            return paramValues;
        } else {
            Object[] paramNames =  QueryService.getInstance().getSQLParam(queryID);
            if (paramNames != null) {
                return getInputParamObj(paramNames, paramValues);
            } else {
                return paramValues;
            }
        }
    }
    
    /**
     * Builds a LinkedHashMap in the SQL's parameter order with the keys stringified. For SQL
     * parameters [CUST_NO, ACCT_NO] and input {ACCT_NO, CUST_NO, EXTRA}, the result is ordered
     * CUST_NO then ACCT_NO, and EXTRA is dropped.
     */
    public static Map<Object, Object> createParamMap(String queryID, Map<Object, Object> params) throws Exception {
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            Map<Object, Object> transParam = DPUtil.restoreHiddenValue(params);
            LinkedHashMap<Object, Object> paramObj = new LinkedHashMap<Object, Object>(transParam.size());
            Object[] paramNames =  QueryService.getInstance().getSQLParam(queryID);
            // Input keys not named by the SQL are left out. A name missing from the input is still
            // added, with whatever get returns for an absent key.
            if (paramNames != null && paramNames.length > 0) {
                for (int i = 0; i < paramNames.length; i++) {
                    paramObj.put(paramNames[i].toString(), transParam.get(paramNames[i]));
                }
                return paramObj;
            } else {
                // When no parameter list is known for queryID, every restored entry is copied in
                // the input's own order.
                paramObj.putAll(transParam);
                return paramObj;
            }
        } else {
            // Here reordering works on the raw params, and hidden values are restored afterwards
            // inside getInputParam. In the exempt branch, restoring happens first.
            LinkedHashMap<Object, Object> paramObj = new LinkedHashMap<Object, Object>(params.size());
            Object[] paramNames =  QueryService.getInstance().getSQLParam(queryID);
            if (paramNames != null && paramNames.length > 0) {
                for (int i = 0; i < paramNames.length; i++) {
                    paramObj.put(paramNames[i].toString(), params.get(paramNames[i]));
                }
            } else {
                paramObj.putAll(params);
            }
            // getInputParam copies the reordered map into a new LinkedHashMap, so the SQL order
            // survives the conversion.
            return getInputParam(paramObj);
        }
    }
    
	// 필드암호화 여부에 따라 param을 변환하는 Utility Method
    public static Map<Object, Object> getInputParam(Map<Object, Object> inputParam) {
        // The cipher is applied to the map returned by DPUtil.restoreHiddenValue, not to
        // inputParam itself, so callers' maps are not modified here.
        Map<Object, Object> restoreParam = DPUtil.restoreHiddenValue(inputParam);
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            return restoreParam;
        }
        // In N mode the restored map is returned as is, possibly null. R, Y and any other value go
        // through the loop below.
        if ("N".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            return restoreParam;
        } else {
            Iterator<Object> it;
            Object key;
            Object data;
            String fieldSource = null;
            String fieldCipher = null; // 필드암호화 처리 결과.
            data = null;
            // A new LinkedHashMap keeps restoreParam's iteration order. If restoreParam is null,
            // the cipher modes return this empty map rather than null.
            LinkedHashMap<Object, Object> param = new LinkedHashMap<Object, Object>();
            if (restoreParam != null) {
                it = restoreParam.keySet().iterator();
                while (it.hasNext()) {
                    key = it.next();
                    fieldSource = null;
                    fieldCipher = null;
                    data = null;
                    data = restoreParam.get(key);
                    if (data instanceof String) {
                        fieldSource = (String) data;
                        try {
                            // The direction is the reverse of the output methods, so a value
                            // decoded for display in Y mode is encoded again before it reaches the
                            // SQL.
                            if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                                // The whole restored map is passed as context so the cipher can
                                // consult other fields of the same request.
                                fieldCipher = FieldCipherFactory.getInstance().encode(
                                                key.toString(), fieldSource, restoreParam);
                            } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                                fieldCipher = FieldCipherFactory.getInstance().decode(
                                                key.toString(), fieldSource, restoreParam);
                            } else {
                                fieldCipher = fieldSource;
                            }
                            param.put(key, fieldCipher);
                        } catch (Exception e) {
                            // On failure the error is logged and the untransformed value is kept
                            // under the same key, so the parameter count never shrinks.
                            Log.logAML(Log.ERROR, e);
                            param.put(key, data);
                        }
                    } else {
                        param.put(key, data);
                    }
                }
                return param;
            } else {
                return param;
            }
        }
    }

    /**
     * Same conversion as getInputParam, but the values come back as an Object array in the map's
     * iteration order, for positional SQL binding.
     */
    public static Object[] getInputParamObj(Map<Object, Object> inputParam) {
        Map<Object, Object> restoreParam = DPUtil.restoreHiddenValue(inputParam);
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            // Exempt users get the restored values in the map's own iteration order via
            // values().toArray().
            return restoreParam.values().toArray();
        }
        if ("N".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            return MapUtil.toObjectArray(restoreParam);
        } else {
            Iterator<Object> it;
            Object key;
            Object data;
            String fieldSource = null;
            String fieldCipher = null; // 필드암호화 처리 결과.
            data = null;
            LinkedHashMap<Object, Object> param = new LinkedHashMap<Object, Object>();
            it = restoreParam.keySet().iterator();
            while (it.hasNext()) {
                key = it.next();
                fieldSource = null;
                fieldCipher = null;
                data = null;
                data = restoreParam.get(key);
                if (data instanceof String) {
                    fieldSource = (String) data;
                    try {
                        if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                            fieldCipher = FieldCipherFactory.getInstance().encode(
                                            key.toString(), fieldSource, restoreParam);
                        } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                            fieldCipher = FieldCipherFactory.getInstance().decode(
                                            key.toString(), fieldSource, restoreParam);
                        } else {
                            fieldCipher = fieldSource;
                        }
                        param.put(key, fieldCipher);
                    } catch (Exception e) {
                        Log.logAML(Log.ERROR, e);
                        param.put(key, data);
                    }
                } else {
                    param.put(key, data);
                }
            }
            // MapUtil turns the converted map into an array, in the insertion order copied from
            // restoreParam.
            return MapUtil.toObjectArray(param);
        }
    }

    /**
     * Converts positional values, using the name at the same index as the field name given to the
     * cipher.
     */
    public static Object[] getInputParamObj(Object paramNames[], Object[] paramValues) {
        // If either array is null, paramValues is returned as given, so a null input yields null.
        if (paramNames == null || paramValues == null) {
            return paramValues;
        }
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            return paramValues;
        }
        if ("N".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            return paramValues;
        } else {
            int i;
            Object data;
            
            String fieldSource = null;
	        String fieldCipher = null; // 필드암호화 처리 결과.
	        data = null;
	        // Each iteration adds exactly one element, whether the value was converted, failed or
	        // not a String, so the result is index-aligned with paramValues and has the same
	        // length.
	        List<Object> paramlist = new ArrayList<Object>(paramValues.length);
	        for (i = 0; i < paramValues.length; i++) {
	            fieldSource = null;
	            fieldCipher = null;
	            data = null;
	            data = paramValues[i];
	            if (data instanceof String) {
	                fieldSource = (String) data;
	                try {
	                    if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
	                    	try{
	                    		fieldCipher = FieldCipherFactory.getInstance().encode(
	                                    paramNames[i].toString(), fieldSource, paramValues[i]);
	                    	}catch(ArrayIndexOutOfBoundsException e){
	                    		// 필드명이 파라미터로 입력된 데이터보다 많은 경우 발생한다.
	                    		fieldCipher = fieldSource;
	                    	}
	                    } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
	                    	try{
	                    		fieldCipher = FieldCipherFactory.getInstance().decode(
	                                    paramNames[i].toString(), fieldSource, paramValues[i]);
	                    	}catch(ArrayIndexOutOfBoundsException e){
	                    		// 필드명이 파라미터로 입력된 데이터보다 많은 경우 발생한다.
	                    		fieldCipher = fieldSource;
	                    	}
	                    } else {
	                        fieldCipher = fieldSource;
	                    }
	                    paramlist.add(fieldCipher);
	                } catch (Exception e) {
	                    // Any other failure is logged and the original value keeps its position in
	                    // the list.
	                    Log.logAML(Log.ERROR, e);
	                    paramlist.add(data);
	                }
	            } else {
                    paramlist.add(data);
                }
	        }
	        return paramlist.toArray();
        }
    }

    // NULL값 및 공백처리 안함
    public static CacheResultSet getResultSet(CacheResultSet rst) throws Exception {
        // Reads every row into a new detached CacheResultSet, closes rst, and returns the copy.
        // Only the non-exempt path with cipher and masking both N returns rst itself, unread and
        // still open.
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
    	    // Exempt branch: values are copied raw and never masked. The masking switches only
    	    // decide whether _HIDDEN columns are appended.
    	    ArrayList<Object[]> list = new ArrayList<Object[]>(rst.getRowCount());
    	    int cols = rst.getColumnCount();
    	    // This name list doubles as the result header and grows when _HIDDEN names are
    	    // appended. Index i - 1 maps the 1-based column number to the 0-based name.
    	    ArrayList<String> fieldName = DbUtil.getColumnNameList(rst);
    	    List<Object> vals = null;
    	    List<String> hiddenName = null;
    	    List<Object> hiddenTemp = null;
    	    Object temp = null;
    
    	    while (rst.next()) {
    	        vals = new ArrayList<Object>();
    	        hiddenName = new ArrayList<String>();
    	        hiddenTemp = new ArrayList<Object>();
    	
    	        for (int i = 1; i <= cols; i++) {
                    temp = null;
    	            vals.add(temp = rst.getObject(i));
    	            // The mask column test and hidden copy apply only when masking and hidden mode
    	            // are both Y.
    	            if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && AMLMaskHelper.getInstance().isMaskField(fieldName.get(i - 1)) 
    	            		&& "Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
                        hiddenTemp.add(temp);
                        hiddenName.add(fieldName.get(i - 1) + "_HIDDEN");
                    }
    	        }
    	        if (hiddenName.size() > 0) {
                    // fieldName is shared by every row, so the _HIDDEN names are appended only
                    // once, by the first row that has hidden columns.
                    if (fieldName.size() == cols) {
                        fieldName.addAll(hiddenName);
                    }
                    // Each hidden value of the row is added as its own element, one per hidden
                    // name.
                    vals.addAll(hiddenTemp);
                }
    	
    	        list.add(vals.toArray());
    	    }
    	    // rst is closed only after all rows have been copied into list.
    	    rst.close();
    	    // The header array includes any appended _HIDDEN names, so it matches rows that carry
    	    // hidden values.
    	    String[] fn = new String[fieldName.size()];
    	    fieldName.toArray(fn);
    	    return new CacheResultSet(fn, list);
        } else {
    		// Caller keeps ownership of rst in this branch, since it is returned without being
    		// read or closed.
    		if ("N".equalsIgnoreCase(FIELD_CIPHER_YN) && "N".equalsIgnoreCase(FIELD_MASK_YN)) {
                return rst;
            } else {
        		AMLMaskHelper maskhelper = null;
        		if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
        			maskhelper = AMLMaskHelper.getInstance();
        		}
        	    ArrayList<Object[]> list = new ArrayList<Object[]>(rst.getRowCount());
        	    int cols = rst.getColumnCount();
        	    ArrayList<String> fieldName = DbUtil.getColumnNameList(rst);
        	    List<Object> vals = null;
        	    List<String> hiddenName = null;
        	    List<Object> hiddenTemp = null;
        	    String fieldSource, fieldTarget, fieldCipher;
        	    Object temp;
        	
        	    while (rst.next()) {
        	        vals = new ArrayList<Object>();
        	        hiddenName = new ArrayList<String>();
        	        hiddenTemp = new ArrayList<Object>();
                    // Example: columns [NAME, AGE, SSN] with SSN masked and hidden on give header
                    // [NAME, AGE, SSN, SSN_HIDDEN] and rows [name, age, masked, fieldCipher].
                    for (int i = 1; i <= cols; i++) {
                		fieldSource = fieldTarget = fieldCipher = null;
                		temp = null;
                		temp = rst.getObject(i);
                		if (temp instanceof String) {
                			fieldSource = (String) temp;
                			// There is no try/catch here, so an exception from the cipher or mask
                			// propagates to the caller, unlike addDataObj, which logs and falls
                			// back.
                			if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                    			// The result set is passed as context, so the cipher can consult
                    			// other columns of the current row.
                    			fieldCipher = fieldTarget = FieldCipherFactory.getInstance().decode(fieldName.get(i - 1), fieldSource, rst);
                    		} else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                    			fieldCipher = FieldCipherFactory.getInstance().encode(fieldName.get(i - 1), fieldSource, rst);
                    			fieldTarget = fieldSource;
	                		} else {
	                			fieldTarget = fieldSource;
		                		fieldCipher = fieldSource;
		                	}
            	            // maskhelper is only reached after FIELD_MASK_YN has tested Y, so it
            	            // is non-null here.
            	            if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && maskhelper.isMaskField(fieldName.get(i - 1))) {
            	            	vals.add(maskhelper.mask(fieldName.get(i - 1), fieldTarget));
            	            	if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
                		            // The hidden column takes fieldCipher, as in the DataObj
                		            // and Map variants.
                		            hiddenTemp.add(fieldCipher);
                		            hiddenName.add(fieldName.get(i - 1) + "_HIDDEN");
                		        }
                            } else {
                            	// A non-masked String column gets fieldCipher: decoded in Y,
                            	// encoded in R, unchanged otherwise.
                            	vals.add(fieldCipher);
                            }
                		} else {
                		    // Non-String columns, including null, are copied without conversion.
                		    vals.add(temp);
                		}
            	    }
        	        // The header is extended the same way as in the exempt branch, only while it
        	        // still has exactly cols names.
        	        if (hiddenName.size() > 0) {
                        if (fieldName.size() == cols) {
                            fieldName.addAll(hiddenName);
                        }
                        vals.addAll(hiddenTemp);
                    }
        	
        	        list.add(vals.toArray());
        	    }
        	    // Closed after the last row, since the returned CacheResultSet carries its own
        	    // copy of the data.
        	    rst.close();
        	    String[] fn = new String[fieldName.size()];
        	    fieldName.toArray(fn);
        	    return new CacheResultSet(fn, list);
        	}
        }
    }

	// 필드암호화의 정보를 객체내에 포함시키는 Method
    // NULL값 및 공백처리 안함
	protected static DataObj getResultSet_DataObj(CacheResultSet rst) throws Exception {
	    // Builds a DataObj by adding each column's value under its upper-cased name, row after row
	    // in result-set order.
	    String userID = AMLContext.getValueString("SESS_USER_ID");
	    if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            DataObj output = new DataObj();
            int cols = rst.getColumnCount();
            String fieldName = null;
            Object temp = null;
            while (rst.next()) {
                for (int i = 1; i <= cols; i++) {
                    temp = null;
                    // Exempt branch: the raw value goes in unmasked, and a _HIDDEN copy is added
                    // when masking and hidden mode are both Y.
                    output.add(fieldName = rst.getColumnName(i).toUpperCase(), temp = rst.getObject(i));
                    if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && AMLMaskHelper.getInstance().isMaskField(fieldName) 
                    		&& "Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
                		output.add(fieldName + "_HIDDEN", temp);
                    }
                }
            }
            return output;
        } else {
    		// With cipher and masking both N, conversion is left entirely to DbUtil.
    		if ("N".equalsIgnoreCase(FIELD_CIPHER_YN) && "N".equalsIgnoreCase(FIELD_MASK_YN)) {
                return DbUtil.getResultSet_DataObj(rst);
            } else {
        		AMLMaskHelper maskhelper = null;
        		if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
        			maskhelper = AMLMaskHelper.getInstance();
        		}
                DataObj output = new DataObj();
                int cols = rst.getColumnCount();
                String fieldName = null;
                String fieldSource, fieldTarget, fieldCipher;
                Object temp;
                while (rst.next()) {
                    for (int i = 1; i <= cols; i++) {
                        fieldName = fieldSource = fieldTarget = fieldCipher = null;
                        temp = null;
                        temp = rst.getObject(i);
                        // The name is upper-cased before the cipher and mask lookups, whereas
                        // getResultSet passes names from DbUtil.getColumnNameList as given.
                        fieldName = rst.getColumnName(i).toUpperCase();
                        if (temp instanceof String) {
                    		fieldSource = (String) temp;
                    		if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                    			fieldCipher = fieldTarget = FieldCipherFactory.getInstance().decode(fieldName, fieldSource, rst);
                        	} else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                        		fieldCipher = FieldCipherFactory.getInstance().encode(fieldName, fieldSource, rst);
                        		fieldTarget = fieldSource;
                    		} else {
                    			fieldTarget = fieldSource;
                    			fieldCipher = fieldSource;
                    		}
                    		if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && maskhelper.isMaskField(fieldName)) {
                    			output.add(fieldName, maskhelper.mask(fieldName, fieldTarget));
                    			if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
                    				// In Y mode the hidden copy is the decoded text, and in R mode
                    				// it is the encoded text, matching fieldCipher.
                    				output.add(fieldName + "_HIDDEN", fieldCipher);
                    			}
                    		} else {
                    			output.add(fieldName, fieldCipher);
                    		}
                		} else {
                			output.add(fieldName, temp);
                		}
                    }
                }
                // Closed once every row has been added, since the DataObj holds the data.
                rst.close();
                return output;
            }
        }
    }


    // 필드암호화의 정보를 객체내에 포함시키는 Method
    // NULL값 및 공백처리 안함
	protected static DataObj getDataObj(DataObj target) throws Exception {
	    // Rebuilds a DataObj row by row: for each index h below getCount, every key's value at h
	    // is converted and added under the upper-cased key.
	    String userID = AMLContext.getValueString("SESS_USER_ID");
	    if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
	        // The output starts empty and each value is added under the upper-cased key.
	        DataObj output = new DataObj();
	        // Keys are snapshotted once, and the same key set is used for every row.
	        Object[] keys = target.keySet().toArray();
	        String fieldName = null;
	        Object temp = null;
	        for (int h = 0; h < target.getCount(); h++) {
	        	for (int i = 0; i < keys.length; i++) {
	        	    temp = null;
	        	    output.add(fieldName = keys[i].toString().toUpperCase(), temp = target.get(keys[i], h));
	        	    if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && AMLMaskHelper.getInstance().isMaskField(fieldName) 
	        	    		&& "Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
	        	    	output.add(fieldName + "_HIDDEN", temp);
	        	    }
                }
        	}
        	return output;
	    } else {
    		if ("N".equalsIgnoreCase(FIELD_CIPHER_YN) && "N".equalsIgnoreCase(FIELD_MASK_YN)) {
                // Returns target itself, not a copy, so changes through the result affect the
                // caller's object.
                return target;
            } else {
                AMLMaskHelper maskhelper = null;
                if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
                    maskhelper = AMLMaskHelper.getInstance();
                }
                DataObj output = new DataObj();
                Object[] keys = target.keySet().toArray();
                String fieldName = null;
                String fieldSource, fieldTarget, fieldCipher;
                Object temp;
                for (int h = 0; h < target.getCount(); h++) {
                    for (int i = 0; i < keys.length; i++) {
                        fieldName = fieldSource = fieldTarget = fieldCipher = null;
                        temp = null;
                        // The value is fetched by key and row index, so missing rows depend on
                        // DataObj.get.
                        temp = target.get(keys[i], h);
                        fieldName = keys[i].toString().toUpperCase();
                        if (temp instanceof String) {
                            fieldSource = (String) temp;
                            if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                                // target is passed as cipher context, letting the cipher read
                                // other fields of the whole object.
                                fieldCipher = fieldTarget = FieldCipherFactory.getInstance().decode(fieldName, fieldSource, target);
                            } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                                fieldCipher = FieldCipherFactory.getInstance().encode(fieldName, fieldSource, target);
                                fieldTarget = fieldSource;
                            } else {
                                fieldTarget = fieldSource;
                                fieldCipher = fieldSource;
                            }
                        } else {
                        	// Non-String values are added unchanged, and continue skips the mask
                        	// step below.
                        	output.add(fieldName, temp);
                        	continue;
                        }
                        // maskhelper is non-null here because the FIELD_MASK_YN test runs first.
                        if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && maskhelper.isMaskField(fieldName)) {
                            output.add(fieldName, maskhelper.mask(fieldName, fieldTarget));
                            if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
                                output.add(fieldName + "_HIDDEN", fieldCipher);
                            }
                        } else {
                            output.add(fieldName, fieldCipher);
                        }
                    }
                }
                return output;
            }
        }
    }


    // 필드암호화의 정보를 객체내에 포함시키는 Method
	@SuppressWarnings("unchecked")
	protected static Map<Object, Object> getHashMap(Map<Object, Object> target) throws Exception {
        // Converts one row map, and getList reuses it for each Map row.
        String userID = AMLContext.getValueString("SESS_USER_ID");
        if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
            // putAll copies the original keys first, and the loop then stores each value again
            // under its upper-cased key. A key such as name therefore ends up in the output as
            // both name and NAME.
            LinkedHashMap<Object, Object> output = new LinkedHashMap<Object, Object>(target.size());
        	output.putAll(target);
        	String fieldName = null;
        	Object temp = null;
        	Object key;
        	Iterator it = target.keySet().iterator();
        	while (it.hasNext()) {
        		temp = null;
        		output.put(fieldName = (key = it.next()).toString().toUpperCase(), 
        				temp = target.get(key));
        		if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && AMLMaskHelper.getInstance().isMaskField(fieldName) 
        				&& "Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
        			output.put(fieldName + "_HIDDEN", temp);
        		}
        	}
        	return output;
        } else {
    		if ("N".equalsIgnoreCase(FIELD_CIPHER_YN) && "N".equalsIgnoreCase(FIELD_MASK_YN)) {
                // Returns target itself, so callers share the map.
                return target;
            } else {
        		AMLMaskHelper maskhelper = null;
        	    if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
        			maskhelper = AMLMaskHelper.getInstance();
        		}
        	    // Unlike the exempt branch and getDataObj, this branch keeps each key's original
        	    // case via toString.
        	    LinkedHashMap<Object, Object> output = new LinkedHashMap<Object, Object>(target.size());
                String fieldName, fieldSource, fieldTarget, fieldCipher;
                Object temp, key;
                Iterator it = target.keySet().iterator();
                while (it.hasNext()) {
        			fieldName = fieldSource = fieldTarget = fieldCipher = null;
        			temp = null;
        			temp = target.get(key = it.next());
        			fieldName = key.toString();
        			if (temp instanceof String) {
                        fieldSource = (String) temp;
                        if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                            // The whole row map is passed as context for the cipher.
                            fieldCipher = fieldTarget = FieldCipherFactory.getInstance().decode(fieldName, fieldSource, target);
                        } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
                            fieldCipher = FieldCipherFactory.getInstance().encode(fieldName, fieldSource, target);
                            fieldTarget = fieldSource;
                        } else {
                            fieldTarget = fieldSource;
                    		fieldCipher = fieldSource;
                        }
        			} else {
                        // Non-String values are copied unchanged and skip masking.
                        output.put(fieldName, temp);
                        continue;
                    }
					if ("Y".equalsIgnoreCase(FIELD_MASK_YN) && maskhelper.isMaskField(fieldName)) {
						output.put(fieldName, maskhelper.mask(fieldName, fieldTarget));
						if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
							// For a masked key ACCT with hidden mode, the output holds ACCT as the
							// masked text and ACCT_HIDDEN as fieldCipher.
							output.put(fieldName + "_HIDDEN", fieldCipher);
						}
					} else {
						output.put(fieldName, fieldCipher);
					}
                }
				return output;
        	}
        }
    }


    // 필드암호화의 정보를 객체내에 포함시키는 Method
	protected static List<Object> getList(List<Object> target) throws Exception {
		// Processes a list of rows. Map rows go through getHashMap, which reads the session user
		// again and so takes the same branch.
		String userID = AMLContext.getValueString("SESS_USER_ID");
	    if (CME_USER_AUTH_USE.equals("Y") && userID != null && exceptAuthUserList.contains(userID)) {
        	List<Object> tmapList = new ArrayList<Object>(target.size());
        	Object rowobj = null;
        	for (int i = 0; i < target.size(); i++) {
        	    rowobj = target.get(i);
        	    if (rowobj instanceof Map) {
        	        tmapList.add(getHashMap((Map)rowobj));
        	    } else {
        	        // The exempt branch keeps rows that are not Maps, unchanged and in position.
        	        tmapList.add(rowobj);
        	    }
        	}
        	return tmapList;
	    } else {
    		if ("N".equalsIgnoreCase(FIELD_CIPHER_YN) && "N".equalsIgnoreCase(FIELD_MASK_YN)) {
                // With cipher and masking both N, the same list instance is returned.
                return target;
            } else {
            	List<Object> tmapList = new ArrayList<Object>(target.size());
               	Object rowobj = null;
               	for (int i = 0; i < target.size(); i++) {
	      		  rowobj = target.get(i);
	      		  // Map 이외의 행은 결과에 포함하지 않는다.
	      		  if (rowobj instanceof Map) {
	      			// Each Map row gets its own new converted map, so the returned list never
	      			// shares row maps with target.
	      			tmapList.add(getHashMap((Map<Object, Object>)rowobj));
	      		  }
               	}
               	return tmapList;
            }
        }
    }

	// 보안 설정된 사용자Id를 가져온다.
	public static final void setupExceptAuthUserList() {
		// Clears the existing list in place rather than replacing it, so the static field keeps
		// one list instance across reloads.
		if (exceptAuthUserList != null)
			exceptAuthUserList.clear();
		else
			exceptAuthUserList = new ArrayList<String>();
		try {
		    // Only rows whose AUTH_YN is Y, compared case-insensitively, contribute their USER_ID.
		    DataObj data = PSAuthManager.getInstance().getAuthList("02");
		    for (int i = 0; i < data.getCount(); i++) {
		        if ("Y".equalsIgnoreCase(data.getText("AUTH_YN", i))) {
		        	exceptAuthUserList.add(data.getText("USER_ID", i));
		    	}
			}
		} catch (Exception e) {
			// If the lookup throws, the error is logged and the list keeps only the rows added
			// before the failure, possibly none, leaving those users alone exempt.
			Log.logAML(Log.ERROR, e);
		}
	}

	// USER_BACKUP_METHOD ################

	@Deprecated
    public static void addDataObj_BACKUP1(DataObj list, Map valueMap) {
        // Cipher-only variant with no masking and no exemption check. Keys are cast to String
        // before the try, so a non-String key throws ClassCastException.
        Object[] keys = valueMap.keySet().toArray();
        Object temp;
        if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            for (int i = 0; i < keys.length; i++) {
                String key = (String) keys[i];
                temp = valueMap.get(key);
                if (temp instanceof String) {
                    try {
                        // Mode Y decodes each String value, falling back to the raw value on
                        // error.
                        list.add(key, FieldCipherFactory.getInstance().decode(key, (String) temp, valueMap));
                    } catch (Exception e) {
                        Log.logAML(Log.ERROR, e);
                        list.add(key, temp);
                    }
                } else {
                    list.add(key, temp);
                }
            }
        } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            for (int i = 0; i < keys.length; i++) {
                String key = (String) keys[i];
                temp = valueMap.get(key);
                if (temp instanceof String) {
                    try {
                        // Mode R encodes each String value instead.
                        list.add(key, FieldCipherFactory.getInstance().encode(key, (String) temp, valueMap));
                    } catch (Exception e) {
                        Log.logAML(Log.ERROR, e);
                        list.add(key, temp);
                    }
                } else {
                    list.add(key, temp);
                }
            }
        } else {
            // Any other mode copies the entries unchanged.
            for (int i = 0; i < keys.length; i++) {
                String key = (String) keys[i];
                temp = valueMap.get(key);
                list.add(key, temp);
            }
        }
    }

	/**
	 * No restoreHiddenValue step here. Y encodes and R decodes each String value, and any other
	 * mode returns the same map instance.
	 */
	@Deprecated
    public static Map getInputParam_BACKUP1(Map org_param) {
        if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            Iterator it = org_param.keySet().iterator();
            String key;
            Object data;
            LinkedHashMap param = new LinkedHashMap();
            while (it.hasNext()) {
                key = (String)it.next();
                data = org_param.get(key);
                if (data instanceof String) {
                    try {
                        param.put(key, FieldCipherFactory.getInstance().encode(key, (String)data, org_param));
                    } catch (Exception e) {
                        Log.logAML(Log.ERROR, e);
                        param.put(key, data);
                    }
                } else {
                    param.put(key, data);
                }
            }
            return param;
        } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
            Iterator it = org_param.keySet().iterator();
            String key;
            Object data;
            LinkedHashMap param = new LinkedHashMap();
            while (it.hasNext()) {
                key = (String)it.next();
                data = org_param.get(key);
                if (data instanceof String) {
                    try {
                        param.put(key, FieldCipherFactory.getInstance().decode(key, (String) data, org_param));
                    } catch (Exception e) {
                        Log.logAML(Log.ERROR, e);
                        param.put(key, data);
                    }
                } else {
                    param.put(key, data);
                }
            }
            return param;
        } else {
            return org_param;
        }
    }

	// NULL값 및 공백처리 안함
    @Deprecated
	public static DataObj getResultSet_DataObj_BACKUP1(CacheResultSet rst) throws Exception {
		// The mask format for each column comes from maskField.properties, so only columns with a
		// format are masked, using maskForward and MASK_SYMBOL.
		AMLMaskHelper maskhelper = null;
	    if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
	        maskhelper = AMLMaskHelper.getInstance();
	    }
	    DataObj output = new DataObj();
	    int cols = rst.getColumnCount();
	    String fieldName, fieldDecstr, fieldEncstr, fieldSource, format;
	    Object temp;
	    if ("Y".equalsIgnoreCase(FIELD_CIPHER_YN)) {
	        while (rst.next()) {
	            for (int i = 1; i <= cols; i++) {
	                fieldName = fieldDecstr = fieldEncstr = fieldSource = format = null;
	                temp = rst.getObject(i);
	                fieldName = rst.getColumnName(i);
	                if (temp instanceof String) {
	                    fieldSource = (String) temp;
	                    fieldDecstr = FieldCipherFactory.getInstance().decode(fieldName, fieldSource, rst);
	                    if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
	                        // The Y branch looks up the format by the column name as returned,
	                        // while the R branch looks it up by the upper-cased name.
	                        format = PSUtil.getProperty("maskField.properties", fieldName);
	                        if (format != null) {
	                            output.add(fieldName.toUpperCase(), maskhelper.maskForward(fieldDecstr, format, MASK_SYMBOL));
	                            if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
	                                // In Y mode the hidden column holds the decoded text.
	                                output.add(fieldName.toUpperCase() + "_HIDDEN", fieldDecstr);
	                            }
	                        } else {
	                            output.add(fieldName.toUpperCase(), fieldDecstr);
	                        }
	                    } else {
	                        output.add(fieldName.toUpperCase(), fieldDecstr);
	                    }
	                } else {
	                    output.add(fieldName.toUpperCase().toUpperCase(), temp);
	                }
	            }
	        }
	    } else if ("R".equalsIgnoreCase(FIELD_CIPHER_YN)) {
	        while (rst.next()) {
	            for (int i = 1; i <= cols; i++) {
	                fieldName = fieldDecstr = fieldEncstr = fieldSource = format = null;
	                temp = rst.getObject(i);
	                fieldName = rst.getColumnName(i).toUpperCase();
	                if (temp instanceof String) {
	                    fieldSource = (String) temp;
	                    fieldEncstr = FieldCipherFactory.getInstance().encode(fieldName, fieldSource, rst);
	                    if ("Y".equalsIgnoreCase(FIELD_MASK_YN)) {
	                        format = PSUtil.getProperty("maskField.properties", fieldName.toUpperCase());
	                        if (format != null) {
	                            output.add(fieldName.toUpperCase(), maskhelper.maskForward(fieldSource, format, MASK_SYMBOL));
	                            if ("Y".equalsIgnoreCase(FIELD_MASK_USE_HIDDEN)) {
	                                // In R mode the hidden column holds the encoded text, while
	                                // the masked display comes from the raw value.
	                                output.add(fieldName.toUpperCase() + "_HIDDEN", fieldEncstr);
	                            }
	                        } else {
	                            // An R column with no mask format shows the encoded value.
	                            output.add(fieldName.toUpperCase(), fieldEncstr);
	                        }
	                    } else {
	                        output.add(fieldName.toUpperCase(), fieldEncstr);
	                    }
	                } else {
	                    output.add(fieldName.toUpperCase(), temp);
	                }
	            }
	        }
	    } else {
	        // Any other mode delegates to DbUtil without masking, even when FIELD_MASK_YN is Y.
	        return DbUtil.getResultSet_DataObj(rst);
	    }
	    // Only the Y and R branches reach this close, because the delegating branch returns
	    // earlier.
	    rst.close();
	    return output;
	}
    
}
