package com.ellenix.aml;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import jspeed.base.jdbc.QueryHelper;

/** The tests' own database aml_test, loaded once per run from the shipped schema and seed rows. */
public final class TestDb {

	private static boolean loaded;

	public static synchronized void load() throws Exception {
		if (loaded) return;
		try (Connection conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
				Statement st = conn.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS aml_test");
			st.execute("CREATE DATABASE aml_test CHARACTER SET utf8mb4");
			st.execute("USE aml_test");
			for (String file : new String[] { "db/schema.sql", "db/seed.sql" })
				for (String sql : read(file).split(";\\s*\\n"))
					if (!sql.replaceAll("(?m)^--.*$", "").trim().isEmpty()) st.execute(sql);
		}
		loaded = true;
	}

	private static String read(String resource) throws Exception {
		try (InputStream in = TestDb.class.getClassLoader().getResourceAsStream(resource)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** the first column of the first row */
	public static Object value(String sql) throws Exception {
		try (Connection conn = QueryHelper.openConnection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}
}
