/*
 * Masks personal-data DAO parameters and restores hidden screen values before queries and logging,
 * driven by two configuration flags. Every masking overload, whether given a map, a map plus
 * session, or parallel name and value arrays, ends in maskParams(HashMap), which passes each value
 * to AMLMaskHelper.mask along with its key's string form. The session-aware overloads first check
 * the user ID against exceptAuthUserList, a shared static list filled when the class loads. When
 * the user is listed, they return the parameters unmasked. The restoreHiddenValue overloads copy
 * each "_HIDDEN" value over its base name and add a _PROCESS_HIDDEN_ marker, so a second call
 * returns the map unchanged.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.basic.jspeed.base.util.PSUtil;
import com.ellenix.aml.user.SessionAML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p><b>DAO 레이어에서 사용되는 개인정보(암/복호화-마스킹) DB 작업을 처리하기 위한 유틸리티 인터페이스</b></p>
 * <p>- AMLMaskHelper 를 사용 하여 개인정보를 처리함.<br>
 * - 유틸리티 혹은 웹 레이어에서는 사용하지 않음.</p>
 */
public final class DPUtil {

	/**
	 * 개인정보보호 적용 여부<br>
	 *  - Y 인 경우 적용, N 인 경우 미적용<br>
	 */
	public final static String FIELD_MASK_YN = PSUtil.getProperty("aml.config", "FIELD_MASK_YN", "N");

	/**
	 * 개인정보보호 HIDDEN 값을 이용하여 복호화 복원<br>
	 *  - 이름이 _HIDDEN 으로 끝나는 값들을 대상으로 처리함<br>
	 */
	public final static String FIELD_MASK_USE_HIDDEN = PSUtil.getProperty("aml.config", "FIELD_MASK_USE_HIDDEN", "N");

	/**
	 * User IDs from auth list "02" whose AUTH_YN is Y. Every session-aware overload returns values
	 * unmasked for these users, even when FIELD_MASK_YN is Y.
	 */
	private static List<String> exceptAuthUserList;

	static {
		// Runs once at class load. setupExceptAuthUserList creates the list before its lookup, so
		// a failed lookup leaves it empty rather than null for the contains checks below.
		setupExceptAuthUserList();
	}

	//생성자 private
	private DPUtil() {
	}

	/**
	 * Returns the input object itself when masking is off or the map is null or empty. Otherwise
	 * it returns a new LinkedHashMap in the input's iteration order, with every value replaced by
	 * mask(key.toString(), value).
	 */
	public final static HashMap<Object, Object> maskParams(HashMap<Object, Object> params) {
		if(!"Y".equals(FIELD_MASK_YN) || params == null || params.size() == 0) {
			return params;
		}

		AMLMaskHelper maskhelper = AMLMaskHelper.getInstance();
		HashMap<Object, Object> maskedParams = new LinkedHashMap<Object, Object>();
		for(Object key : params.keySet()) {
			maskedParams.put(key, maskhelper.mask(key.toString(), params.get(key)));
        }
		return maskedParams.size() > 0 ? maskedParams : params;
	}

	public final static LinkedHashMap<Object, Object> maskParams(LinkedHashMap<Object, Object> params) {
		// The cast holds because the HashMap overload returns either the same object or the
		// LinkedHashMap it builds.
		return (LinkedHashMap<Object, Object>) maskParams((HashMap<Object, Object>)params);
	}

	public final static HashMap<Object, Object> maskParams(HashMap<Object, Object> params
			, SessionAML sessionAML) {
		// Compares the session user ID by its string form against the stored USER_ID texts.
		if(sessionAML != null && exceptAuthUserList.contains(sessionAML.getSessionHelper().getUserId().toString())) {
			return params;
		}

		return maskParams(params);
	}

	public final static LinkedHashMap<Object, Object> maskParams(LinkedHashMap<Object, Object> params
			, SessionAML sessionAML) {
		return (LinkedHashMap<Object, Object>) maskParams((HashMap<Object, Object>)params, sessionAML);
	}

	public final static Object[] maskParams(Object[] paramNames, Object[] paramValues) {
		HashMap<Object, Object> transMap = maskParamsMap(paramNames, paramValues);

		// The array follows the map's iteration order, so it lines up with the caller's
		// placeholder order only while names are distinct.
		return transMap != null ? transMap.values().toArray() : paramValues;
	}

	public final static Object[] maskParams(Object[] paramNames, Object[] paramValues
			, SessionAML sessionAML) {
		HashMap<Object, Object> transMap = maskParamsMap(paramNames, paramValues, sessionAML);

		return transMap != null ? transMap.values().toArray() : paramValues;
	}

	/**
	 * Hidden values are restored first, so the log is masked from the real values and not from the
	 * screen's masked copies. The result is a plain HashMap, so key order is not kept, and it can
	 * include the _PROCESS_HIDDEN_ marker.
	 */
	public final static Map<Object, Object> maskParamsForLog(Map<Object, Object> params) {
		if(!"Y".equals(FIELD_MASK_YN) || params == null || params.size() <= 0) {
			return params;
		}

		//hidden 값 원복 처리
		Map<Object, Object> transparam = restoreHiddenValue(params);

		AMLMaskHelper maskhelper = AMLMaskHelper.getInstance();
		HashMap<Object, Object> maskedParams = new HashMap<Object, Object>();
		for(Object key : transparam.keySet()) {
			maskedParams.put(key, maskhelper.mask(key.toString(), transparam.get(key)));
        }
		return maskedParams.size() > 0 ? maskedParams : params;
	}

	public final static Map<Object, Object> maskParamsForLog(Object[] paramNames, Object[] paramValues) {
		LinkedHashMap<Object, Object> paramMap = MapUtil.toHashMap(paramNames, paramValues);

		// With masking off, the unmasked ordered map goes straight to the log.
		return "Y".equals(FIELD_MASK_YN) ? maskParamsForLog(paramMap) : paramMap;
	}

	public final static HashMap<Object, Object> maskParamsMap(Object[] paramKeys, Object[] paramVals) {
		// Without masking, the pairs are only turned into a map.
		if(!"Y".equals(FIELD_MASK_YN) || paramKeys == null || paramVals == null || paramVals.length == 0) {//마스킹처리가 아니면 그냥 기본 처리
			return MapUtil.toHashMap(paramKeys, paramVals);
		}

		// Keys are stored as strings. A repeated name keeps one slot with the later value, e.g.
		// names {A, A} with values {1, 2} give {A=2}. A paramVals array shorter than paramKeys
		// throws on the first missing index.
		LinkedHashMap<Object, Object> paramMap = new LinkedHashMap<Object, Object>(paramKeys.length);
		for(int i=0;i<paramKeys.length;i++) {
			paramMap.put(paramKeys[i].toString(), paramVals == null ? null : paramVals[i]);
		}

		return maskParams(paramMap);
	}

	public final static HashMap<Object, Object> maskParamsMap(Object[] paramKeys, Object[] paramVals
			, SessionAML sessionAML) {
		// Excepted users get an ordered name-to-value map without masking, whatever FIELD_MASK_YN
		// is.
		if(sessionAML != null && exceptAuthUserList.contains(sessionAML.getSessionHelper().getUserId().toString())) {
			LinkedHashMap<Object, Object> paramMap = new LinkedHashMap<Object, Object>(paramKeys.length);
			for(int i=0;i<paramKeys.length;i++) {
				paramMap.put(paramKeys[i].toString(), paramVals == null ? null : paramVals[i]);
			}
			return paramMap;
		}

		return maskParamsMap(paramKeys, paramVals);
	}

	public final static Object[] maskParamsObj(HashMap<Object, Object> params) {
		// Values come out in the map's iteration order. For a plain HashMap with masking off, that
		// order is the HashMap's own.
		return maskParams(params).values().toArray();
	}

	public final static Object[] maskParamsObj(LinkedHashMap<Object, Object> params) {
		return maskParamsObj((HashMap<Object, Object>)params);
	}

	public final static Object[] maskParamsObj(HashMap<Object, Object> params
			, SessionAML sessionAML) {
		if(sessionAML != null && exceptAuthUserList.contains(sessionAML.getSessionHelper().getUserId().toString())) {
			// Excepted users get the raw values in the map's order.
			return params.values().toArray();
		}

		return maskParams(params).values().toArray();
	}

	public final static Object[] maskParamsObj(LinkedHashMap<Object, Object> params
			, SessionAML sessionAML) {
		return maskParamsObj((HashMap<Object, Object>)params, sessionAML);
	}

	public final static Map<Object, Object> restoreHiddenValue(Map<Object, Object> params) {
		return restoreHiddenValue(params, null, null);
	}

	/**
	 * 화면에서 hidden 값들 원복 처리
	 * <pre>
	 *  - Param 이 다 조회용인데 (ENC_YN=N) 화면의 Param 을 대상으로 처리할 코드 사용하는 문제 발생 가능함!!! (화면값 복호화 안된 값이 넘어갔기 때문)<br>
	 *  - POP 같은 경우 getParam().getfull() 이 아니라 prgdesc.getParam().getfull() 처리하여야 ENC_YN=N 처리 됨<br>
	 * </pre>
	 * @param params
	 * @param caller
	 * @return
	 */
	public final static Map<Object, Object> restoreHiddenValue(Map<Object, Object> params, String caller) {
		return restoreHiddenValue(params, null, caller);
	}

	public final static LinkedHashMap<Object, Object> restoreHiddenValue(LinkedHashMap<Object, Object> params, String caller) {
		// The cast holds because the three-argument version returns either params itself or a new
		// LinkedHashMap.
		return (LinkedHashMap<Object, Object>) restoreHiddenValue(params, null, caller);
	}

	/**
	 * 화면에서 hidden 값들 원복 처리
	 * <pre>
	 *  - Param 이 다 조회용인데 (ENC_YN=N) 화면의 Param 을 대상으로 처리할 코드 사용하는 문제 발생 가능함!!! (화면값 복호화 안된 값이 넘어갔기 때문)<br>
	 *  - POP 같은 경우 getParam().getfull() 이 아니라 prgdesc.getParam().getfull() 처리하여야 ENC_YN=N 처리 됨<br>
	 * </pre>
	 * @param params
	 * @param paramList
	 * @param caller
	 * @return
	 */
	public final static Map<Object, Object> restoreHiddenValue(Map<Object, Object> params, List<String> paramList, String caller) {
		// When hidden restore is off or params is null, the input is returned untouched.
		if("Y".equals(FIELD_MASK_USE_HIDDEN) && params != null) {
			// The marker means this map is already a restore result, so a second pass is skipped.
			if(params.containsKey("_PROCESS_HIDDEN_")) {
				return params;
			}

			LinkedHashMap<Object, Object> restoreMap = new LinkedHashMap<Object, Object>();

			// With a name list, only the listed names are copied, in list order. Entries of params
			// not in the list are dropped from the result.
			if(paramList != null && paramList.size() > 0) {
				for(String paramName : paramList) {
					if(paramName == null) continue;

					if(caller != null) DAOLog.debug("#" + caller + ":[" + paramName + "]");

				  	if (paramName.endsWith("_HIDDEN")) {
						// replaceAll removes every "_HIDDEN", not just the suffix:
						// "A_HIDDEN_B_HIDDEN" becomes "A_B". The hidden value wins in either
						// order. In [NAME, NAME_HIDDEN], NAME is put first and then overwritten.
						// In [NAME_HIDDEN, NAME], the containsKey check at 211 keeps the hidden
						// value.
						restoreMap.put(paramName.replaceAll("_HIDDEN", ""), params.get(paramName)); //hidden 값을 담아준다.
						// The marker is added once and travels with the result, so feeding this
						// map back in stops at the check above.
						if(!restoreMap.containsKey("_PROCESS_HIDDEN_")) {
							restoreMap.put("_PROCESS_HIDDEN_", "Y");
						}
					} else {
						if(!restoreMap.containsKey(paramName)) {
							//해당 파라미터가 아직 hidden 처리가 된게 아니라면...
							restoreMap.put(paramName, params.get(paramName));
						}
					}
				}

				return restoreMap;
			}

			// Without a name list, every key of params is processed in its iteration order with
			// the same rules.
			for(Object paramName : params.keySet()) {
				if(paramName == null) continue;

				if(caller != null) DAOLog.debug("#" + caller + ":[" + paramName + "]");

				if (paramName.toString().endsWith("_HIDDEN")) {
					restoreMap.put(paramName.toString().replaceAll("_HIDDEN", ""), params.get(paramName)); //hidden 값을 담아준다.
					if(!restoreMap.containsKey("_PROCESS_HIDDEN_")) {
						restoreMap.put("_PROCESS_HIDDEN_", "Y");
					}
				} else {
					if(!restoreMap.containsKey(paramName)) {
						//해당 파라미터가 아직 hidden 처리가 된게 아니라면...
						restoreMap.put(paramName, params.get(paramName));
					}
				}
			}
			return restoreMap;
		}

		return params;
	}

	public final static Object[] restoreHiddenValue(Object[] paramKeys, Object[] paramVals) {
		return restoreHiddenValue(paramKeys, paramVals, null);
	}

	public final static Object[] restoreHiddenValue(Object[] paramKeys, Object[] paramVals, String caller) {
		LinkedHashMap<Object, Object> srcMap = MapUtil.toHashMap(paramKeys, paramVals);
		LinkedHashMap<Object, Object> transMap = restoreHiddenValue(srcMap, caller);
		// The marker is removed only from a newly built map, so the caller's source map is never
		// changed. E.g. keys [NAME, AGE, NAME_HIDDEN] give values [hiddenName, age]: two slots,
		// with the hidden value in NAME's original position.
		if(transMap != null && transMap != srcMap) {
			transMap.remove("_PROCESS_HIDDEN_");
		}

		return transMap != null ? transMap.values().toArray() : paramVals;
	}


	/**
	 * Reuses the existing list object, so references to it stay valid. Flags match AUTH_YN
	 * case-insensitively. On any exception the error is logged and the list keeps whatever was
	 * added before the failure.
	 */
	public final static void setupExceptAuthUserList() {
		if(exceptAuthUserList != null) {
			exceptAuthUserList.clear();
		} else {
			exceptAuthUserList = new ArrayList<String>();
		}

		try {
			DataObj data = PSAuthManager.getInstance().getAuthList("02");

			for(int i = 0; i < data.getCount(); i++) {
				if("Y".equalsIgnoreCase(data.getText("AUTH_YN", i))) {
					exceptAuthUserList.add(data.getText("USER_ID", i));
				}
			}

		} catch (Exception e) {
			Log.logAML(Log.ERROR, e);
		}
	}


}
