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
		load("aml_test", "db/schema.sql", "db/seed.sql");
		loaded = true;
	}

	/** a new database of that name from the given SQL files */
	public static void load(String database, String... files) throws Exception {
		try (Connection conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
				Statement st = conn.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + database);
			st.execute("CREATE DATABASE " + database + " CHARACTER SET utf8mb4");
			st.execute("USE " + database);
			for (String file : files)
				for (String sql : read(file).split(";\\s*\\n"))
					if (!sql.replaceAll("(?m)^--.*$", "").trim().isEmpty()) st.execute(sql);
		}
	}

	private static String read(String resource) throws Exception {
		try (InputStream in = TestDb.class.getClassLoader().getResourceAsStream(resource)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void update(String sql) throws Exception {
		try (Connection conn = QueryHelper.openConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	/** the first column of the first row */
	public static Object value(String sql) throws Exception {
		try (Connection conn = QueryHelper.openConnection(); Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}
}
