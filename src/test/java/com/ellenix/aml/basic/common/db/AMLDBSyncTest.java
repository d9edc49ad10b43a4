package com.ellenix.aml.basic.common.db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestDb;

/** The table copy between the source and target databases that jdbc.properties names (this machine). */
class AMLDBSyncTest {

	/**
	 * One statement on the named database of the local MariaDB, as root with an empty password,
	 * the same server jdbc.properties names.
	 */
	static void run(String database, String sql) throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/" + database, "root", "");
				Statement st = conn.createStatement()) {
			st.execute(sql);
		}
	}

	@Test
	void mainReplacesTheTargetTablesWithTheSourceRows() throws Exception {
		// Both databases are built from the same schema, so the copy writes into tables of the
		// same shape.
		TestDb.load("aml_test_src", "db/schema.sql");
		TestDb.load("aml_test_sync", "db/schema.sql");
		// The doubled quote checks that quoted text survives the copy.
		run("aml_test_src", "INSERT INTO MRS310TB (RS31_1, RS31_2, RS31_3, RS01_1, RS20_1, RS31_4, RS31_5, RS31_6, RS31_7) VALUES (7, 'O''Brien rule', 2, 6, 11, 0, 'EXT', 0, 'S01')");
		// Every other column stays NULL, including RS31_3, which is checked below.
		run("aml_test_src", "INSERT INTO MRS310TB (RS31_1, RS31_2) VALUES (9, 'no numbers')");
		// This row exists only in the target and must be gone after the copy.
		run("aml_test_sync", "INSERT INTO MRS310TB (RS31_1, RS31_2) VALUES (8, 'stale')");
		AMLDBSync.main(new String[0]);
		try (Connection conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/aml_test_sync", "root", "");
				Statement st = conn.createStatement(); java.sql.ResultSet rs = st.executeQuery("SELECT RS31_1, RS31_2, RS31_3 FROM MRS310TB ORDER BY RS31_1")) {
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));
			assertEquals("O'Brien rule", rs.getString(2));
			assertEquals(2, rs.getInt(3));
			assertTrue(rs.next());
			assertNull(rs.getObject(3), "a NULL number is copied as NULL");
			assertFalse(rs.next(), "the stale row is gone");
		}
	}
}
