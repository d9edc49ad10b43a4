/*
 * Contract for turning a mapped statement key plus parameters into the SQL text it would run;
 * MCommonDAO and MDaoUtil implement it.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.admin.AMLException;

import java.util.Map;

public interface QueryGetter {
	public String getQuery(String key, Map<Object, Object> params) throws AMLException;
}
