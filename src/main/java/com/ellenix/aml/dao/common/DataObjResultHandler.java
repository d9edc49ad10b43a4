package com.ellenix.aml.dao.common;

import com.ellenix.aml.basic.common.data.DataObj;

import java.util.Map;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

/**
 * <p>쿼리 실행 결과를 DataObj 형태로 반환<br>
 */
public class DataObjResultHandler implements ResultHandler {

    private final DataObj list;

    public DataObjResultHandler() {
        list = new DataObj();
    }

    public DataObj getResultList() {
        return list;
    }

	/**
	 * Called by MyBatis once per row; the result object must be a Map.
	 */
	public void handleResult(ResultContext context) {
    	//결과 행을 AMLCipherHelper 를 통해 DataObj 에 추가
        Map valueMap = (Map) context.getResultObject();
        // Appends the row to list, so rows accumulate for the life of this handler.
        AMLCipherHelper.addDataObj(list, valueMap);
    }
}
