/*
 * Holds the single MyBatis SqlSessionFactory for the process, built once from the classpath
 * sqlMapConfig.xml. The DAO classes open all their sessions from this factory. getInstance is
 * synchronized, so concurrent first calls build the factory only once.
 */
package com.ellenix.aml.dao.common;

import com.ellenix.aml.admin.AMLException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

public class SQLMapHandler {
	SqlSessionFactory sqlMapper;
	private static SQLMapHandler hdr = null;
	private SQLMapHandler() throws AMLException {
		init();
	}

	public static synchronized SQLMapHandler getInstance() throws AMLException {
		return (hdr == null)?(hdr = new SQLMapHandler()):hdr;
	}

	public SqlSessionFactory getSqlSessionFactory(){
		return this.sqlMapper;
	}

	private void init() throws AMLException {
		String resource = "META-INF/sqlmap/sqlMapConfig.xml";
		// Set before reading, so the config resource is read as UTF-8.
		Resources.setCharset(Charset.forName("utf-8"));
		Reader reader;
		try {
			reader = Resources.getResourceAsReader(resource);
		} catch (IOException e) {
			// A missing or unreadable config is wrapped in AMLException, and getInstance keeps hdr
			// null so the next call tries again.
			throw new AMLException(e);
		}
		sqlMapper = new SqlSessionFactoryBuilder().build(reader);
	}

}
