/*
 * Stand-in for the jspeed framework class jspeed.base.dao.CommonDAO: the base of the framework's
 * DAOs, running named queries on one DBAssistant with its transaction.
 */
package jspeed.base.dao;

import java.util.HashMap;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.jdbc.QueryHelper;
import jspeed.base.query.DBAssistant;

public class CommonDAO {

	protected final DBAssistant dba;
	private final boolean ownsDba;

	public CommonDAO() throws Exception {
		this(null);
	}

	public CommonDAO(DBAssistant dba) throws Exception {
		ownsDba = dba == null;
		this.dba = ownsDba ? new DBAssistant(this) : dba;
	}

	public DBAssistant getDBAssistant() {
		return dba;
	}

	public QueryHelper getQueryHelper() {
		return dba.getQueryHelperBySqlId(null);
	}

	public void begin() throws Exception {
		getQueryHelper().begin();
	}

	public void commit() throws Exception {
		getQueryHelper().commit();
	}

	public void rollback() throws Exception {
		getQueryHelper().rollback();
	}

	/** closes the connection when this DAO opened it */
	public void close() throws Exception {
		if (ownsDba) dba.close();
	}

	@SuppressWarnings("unchecked")
	public CacheResultSet executeQuery(String queryId, String sql, @SuppressWarnings("rawtypes") HashMap params) throws Exception {
		return dba.executeQuery(queryId, sql, params);
	}

	@SuppressWarnings("rawtypes")
	public CacheResultSet executeQuery(String queryId, HashMap params) throws Exception {
		return executeQuery(queryId, null, params);
	}

	@SuppressWarnings("unchecked")
	public int executeUpdate(String queryId, @SuppressWarnings("rawtypes") HashMap params) throws Exception {
		return dba.executeUpdateUsingId(queryId, DBAssistant.createParam(queryId, params));
	}
}
