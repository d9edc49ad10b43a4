/*
 * Field cipher that sends decoding to the subclass's decode_aml, with one special field:
 * RNMCNO_VIEW is rebuilt from the decoded RNMCNO value, read from the map or row passed as
 * otherInfo.
 */
package com.ellenix.aml.dao.common;

import java.util.Map;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.websvc.cipher.IFieldCipher;

public abstract class AbstractAMLFieldCipher implements IFieldCipher{


	/**
	 * Any other otherInfo type, null included, raises an exception.
	 */
	protected Object getValueFromOtherInfo(Object otherInfo, String key)throws Exception {
		if(otherInfo instanceof Map){
			return ((Map)otherInfo).get(key);
		}else if(otherInfo instanceof CacheResultSet){
			return ((CacheResultSet)otherInfo).getObject(key);
		}else{
			throw new Exception("otherInfo has error");
		}
	}

	@Override
	public String decode(String fieldName, String fieldValue, Object otherInfo) throws Exception {
		if(fieldName.equals("RNMCNO_VIEW")) {
			String rnmcno = decode_aml(fieldName, (String)getValueFromOtherInfo(otherInfo, "RNMCNO"), otherInfo);
			String rnmcnoView = rnmcno;
			// If the hyphen is at index 6, index 6 of the decoded value becomes '-'. If it is at
			// 3, indexes 3 and 6 become hyphens. Any other position returns the decoded value
			// unchanged.
			int pos = fieldValue.indexOf("-");
			if(pos == 6) {
				rnmcnoView = rnmcno.substring(0,6)+"-"+rnmcno.substring(7);
			} else if(pos == 3) {
				rnmcnoView = rnmcno.substring(0,3)+"-"+rnmcno.substring(4,6)+"-"+rnmcno.substring(7);
			}
			
			return rnmcnoView;
		}
		
		return decode_aml(fieldName, fieldValue, otherInfo);
	}
	protected abstract String decode_aml(String fieldName, String fieldValue, Object otherInfo) throws Exception;
}
