package com.ellenix.aml.dao.common;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestDb;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.LogDB;
import com.ellenix.aml.basic.common.log.LogDBImpl;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.websvc.cipher.FieldCipherFactory;

/** Each DAO layer runs a named query and an update on the database. */
class DataLayerTest {

	@BeforeAll
	static void database() throws Exception {
		TestDb.load();
	}

	/**
	 * Arguments are taken as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
	 * on the last key.
	 */
	static HashMap<Object, Object> map(Object... keyValues) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
		return map;
	}

	@Test
	void jspeedLayerRewritesIdsAndSharesOneTransaction() throws Exception {
		// The id is given without the aml. prefix that JCommonDAO needs below.
		DataObj codes = JDaoUtilSingle.getData("AML_00_00_00_00_common_setRadio_NCC92B", new Object[] { "USE_YN" });
		assertEquals(2, codes.getCount());
		assertEquals("Y", codes.getText("CODE", 0));
		assertEquals("No", codes.getText("NAME", 1));

		CommonDAO dao = new CommonDAO();
		try {
			// The first insert is rolled back, and only the insert made after the rollback remains
			// once the DAO is closed.
			dao.begin();
			assertEquals(1, dao.executeUpdate("common.CaccessreportDAO.insert", map("USER_ID", "1", "PAGE_ID", "ROLLED_BACK", "ACCESS_IP", "127.0.0.1")));
			dao.rollback();
			dao.executeUpdate("common.CaccessreportDAO.insert", map("USER_ID", "1", "PAGE_ID", "KEPT", "ACCESS_IP", "127.0.0.1"));
		} finally {
			dao.close();
		}
		assertEquals(0L, TestDb.value("SELECT COUNT(*) FROM C_ACCESS_REPORT WHERE PAGE_ID = 'ROLLED_BACK'"));
		assertEquals(1L, TestDb.value("SELECT COUNT(*) FROM C_ACCESS_REPORT WHERE PAGE_ID = 'KEPT'"));
	}

	@Test
	void aDataObjHasTheRowsOfItsLongestColumn() {
		DataObj rows = new DataObj();
		rows.add("A", "1");
		rows.add("B", "1");
		rows.add("B", "2");
		// Column B has two values and A has one, so there are two rows, as many as the longest
		// column.
		assertEquals(2, rows.getRows().size());
	}

	@Test
	void jCommonDaoUsesIdsAsGiven() throws Exception {
		JCommonDAO dao = new JCommonDAO();
		try {
			CacheResultSet rs = dao.executeQuery("aml.AML_00_00_00_00_common_setRadio_NCC92B", map("CD_GRP", "USE_YN"));
			assertEquals(2, rs.getRowCount());
			// The second argument is null here.
			assertEquals(1, dao.executeUpdate("common.CaccessreportDAO.insert", null, map("USER_ID", "1", "PAGE_ID", "JDAO", "ACCESS_IP", "::1")));
			assertThrows(Exception.class, () -> dao.executeQuery("AML_00_00_00_00_common_setRadio_NCC92B", map("CD_GRP", "USE_YN")),
					"JCommonDAO does not add the aml. prefix");
		} finally {
			dao.close();
		}
		assertEquals("::1", TestDb.value("SELECT ACCESS_IP FROM C_ACCESS_REPORT WHERE PAGE_ID = 'JDAO'"));
	}

	@Test
	void myBatisLayerRunsMappedStatements() throws Exception {
		DataObj auth = PSAuthManager.getInstance().getAuthList("02");
		// The seeded data gives one row for "02", with AUTH_YN set to N.
		assertEquals(1, auth.getCount());
		assertEquals("N", auth.getText("AUTH_YN", 0));

		LogDBImpl log = (LogDBImpl) LogDBImpl.getInstance();
		assertTrue(log.log("admin", "6", LogDB.LogLevel.INFO, "DataLayerTest", "a log row"));
		assertEquals("a log row", TestDb.value("SELECT LOG_DETAIL FROM C_LOG_DB WHERE LOG_MASTER = 'DataLayerTest'"));
	}

	@Test
	void myBatisPreparedPathsBindDynamicSqlWithTheMap() throws Exception {
		MCommonDAO dao = new MCommonDAO();
		try {
			ResultSet rs = dao.executeRepeatQuery("AML_90_08_01_01_checkUserAuth", map("AUTH_TYPE", "02", "PKG_ID", "6"));
			assertTrue(rs.next());
			// USER_ID comes back as a BigDecimal, not an int.
			assertEquals(new BigDecimal(1), rs.getBigDecimal("USER_ID"));
		} finally {
			dao.close();
		}
	}

	@Test
	void reflectiveSqlClassesAreFoundById() throws Exception {
		DataObj roles = DaoUtilSingle.getData("AML_00_00_00_00_common_login_getAuthROLE", new Object[] { "admin" });
		assertEquals(1, roles.getCount());
		assertEquals("AML Administrator", roles.getText("ROLE_NM", 0));
		// setData takes an id together with its own SQL and returns the count of updated rows.
		assertEquals(1, DaoUtilSingle.setData("AML_00_00_00_00_common_login_getAuthROLE",
				"UPDATE C_USER SET UPD_DT = ? WHERE LOGIN_ID = ?", new Object[] { "20261212000000", "admin" }));
		// This changes UPD_DT of admin for the rest of the tests in this database.
		assertEquals("20261212000000", TestDb.value("SELECT UPD_DT FROM C_USER WHERE LOGIN_ID = 'admin'"));
	}

	@Test
	void masksFollowMaskFieldProperties() {
		AMLMaskHelper masks = AMLMaskHelper.getInstance();
		assertTrue(masks.isMaskField("RNMCNO"));
		// Worked mask: 8001011234567 becomes the first six digits, a dash, the seventh digit, then
		// six asterisks.
		assertEquals("800101-1******", masks.mask("RNMCNO", "8001011234567"));
		assertEquals("1234567890", masks.mask("ACCOUNT_NO", "1234567890"), "fields without a format stay as they are");
	}

	@Test
	void fieldCipherLeavesValuesWhileTheLicenceRefuses() throws Exception {
		// Both calls must return their input unchanged, null third argument or empty map.
		assertEquals("8001011234567", FieldCipherFactory.getInstance().encode("RNMCNO", "8001011234567", null));
		assertEquals("abc", FieldCipherFactory.getInstance().decode("CUST_NM", "abc", new HashMap<Object, Object>()));
	}
}
