package com.ellenix.aml.agent;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ellenix.aml.TestDb;
import com.ellenix.aml.watchlist.WatchListHelper;

/**
 * The agent started from its web descriptor screens the files dropped in the source folders of
 * the seeded types (general, SWIFT, IBPS2) and of an FTP type served by an FTP server on this machine.
 */
class AgentTest {

	static final Path ROOT = Path.of("target/agent"), FTP_HOME = Path.of("target/agent-ftp");
	static final String TOM = "TOM RIVERA";
	static FtpServer ftp;
	static Server agent;

	@BeforeAll
	static void start() throws Exception {
		TestDb.load();
		new WatchListHelper().reloadAll();
		for (Path dir : List.of(ROOT, FTP_HOME))
			if (Files.exists(dir)) try (var files = Files.walk(dir)) {
				files.sorted(java.util.Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ftp = ftpServer(port);
		StringBuilder columns = new StringBuilder(), values = new StringBuilder();
		for (String role : List.of("R_OUT", "S_OUT", "R_BACKUP", "S_BACKUP", "R_VIOLATE", "S_VIOLATE", "S_IN", "R_IN")) {
			boolean remote = role.equals("R_OUT") || role.equals("S_IN");
			columns.append(", ").append(String.join(", ", role + "_TYPE", role + "_DIR", role + "_IP", role + "_USER", role + "_PWD"));
			values.append(remote ? ", '1', '/" + role.toLowerCase() + "', '127.0.0.1:" + port + ":P', 'agent', 'secret'"
					: ", '2', 'target/agent/GENFTP/" + role.toLowerCase() + "', NULL, NULL, NULL");
		}
		TestDb.update("INSERT INTO WL_TRANS_INFO (TRANS_TYPE, USE_YN, R_FREQUENCY, S_FREQUENCY, MSG_DELIMITER, DELIMITER_CHARS, EXT, AML_TMP_PATH, SUB_DIR"
				+ columns + ") VALUES ('GENFTP', 'Y', 0, 0, '#', '\\\\n', 'txt', 'target/agent/GENFTP/tmp', 'N'" + values + ")");
		TestDb.update("INSERT INTO WL_TRANS_MSG SELECT 'GENFTP', MSG_TYPE, FIELD_TYPE FROM WL_TRANS_MSG WHERE TRANS_TYPE = 'GENERAL'");
		// a type in use whose settings cannot be read is skipped and the others are still scanned
		TestDb.update("INSERT INTO WL_TRANS_INFO (TRANS_TYPE, USE_YN) VALUES ('BROKEN', 'Y')");
		TestDb.update("INSERT INTO WL_TRANS_OPTION SELECT 'GENFTP', MSG_TYPE, DPRT_CD, USE_WL_CCD, OPTION_1, OPTION_2, OPTION_3, WL_ACCURACY FROM WL_TRANS_OPTION WHERE TRANS_TYPE = 'GENERAL'");

		String payments = "1#MARIA GONZALES#CALLE 5 MADRID#SPAIN\n2#TOM RIVERA#VIA ROMA 1 ROME#ITALY\n3#JOHN DOE#MAIN ST 1 DUBLIN#IRELAND";
		drop(ROOT.resolve("GENERAL/out/pay.txt"), payments);
		drop(FTP_HOME.resolve("r_out/pay.txt"), payments);
		drop(ROOT.resolve("SWIFT/out/msg.fin"), swift("REF1", TOM) + "$" + swift("REF2", "JOHN DOE"));
		drop(ROOT.resolve("PIBPS2/out/ibps.dat"), String.join("\n", "MAC0000000000000000000000", "HH00000000000000000000 HEADER",
				ibps2(TOM, "VIA ROMA 1 ROME", "MARIA GONZALES"), ibps2("JOHN DOE", "MAIN ST 1 DUBLIN", "AHMAD KARIMI"),
				ibps2("MARIA GONZALES", "CALLE 5 MADRID", "JOHN DOE"), "TT00000000000000000000 TAIL"));
		for (String type : List.of("GENERAL", "SWIFT", "PIBPS2", "GENFTP")) Files.createDirectories(ROOT.resolve(type + "/s_out"));

		agent = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/agent");
		app.setDescriptor("src/main/webapp/WEB-INF/agent-web.xml");
		app.setParentLoaderPriority(true);
		agent.setHandler(app);
		agent.start();
	}

	@AfterAll
	static void stop() throws Exception {
		ScannerRunner.stopScanners();
		agent.stop();
		ftp.stop();
	}

	static FtpServer ftpServer(int port) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("agent");
		user.setPassword("secret");
		user.setHomeDirectory(FTP_HOME.toAbsolutePath().toString());
		user.setAuthorities(List.of(new WritePermission()));
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	static void drop(Path file, String content) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, content, StandardCharsets.UTF_8);
	}

	static String swift(String reference, String orderingCustomer) {
		return "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{4:\n:20:" + reference + "\n:50K:/123\n" + orderingCustomer
				+ "\n:59:/456\nMARIA GONZALES\n-}";
	}

	/** sender name 0/20, sender address 20/30, receiver address 50/30, receiver name 80/20: to the end of the line */
	static String ibps2(String sender, String senderAddress, String receiver) {
		return String.format("%-20s%-30s%-30s%-20s", sender, senderAddress, "", receiver);
	}

	/** the text of the only file in a folder once the agent has written it */
	static String output(Path dir) throws Exception {
		for (int i = 0; i < 120; i++, Thread.sleep(1000)) {
			File[] files = dir.toFile().listFiles();
			if (files != null && files.length == 1) {
				Thread.sleep(500);
				return Files.readString(files[0].toPath(), StandardCharsets.UTF_8);
			}
		}
		throw new AssertionError("nothing written to " + dir);
	}

	static void assertRecorded(String type, String text) throws Exception {
		assertEquals(1L, ((Number) TestDb.value("SELECT COUNT(*) FROM WL_TRANS_FILE WHERE TRANS_TYPE = '" + type + "' AND T_FILE_DESC LIKE '%" + text + "%'")).longValue());
	}

	@Test
	void aGeneralFileIsScreenedIntoTheTargetFolderWithTheListedRecordKeptOut() throws Exception {
		String passed = output(ROOT.resolve("GENERAL/in"));
		assertEquals("1#MARIA GONZALES#CALLE 5 MADRID#SPAIN\n3#JOHN DOE#MAIN ST 1 DUBLIN#IRELAND", passed);
		assertTrue(output(ROOT.resolve("GENERAL/backup")).contains(TOM), "the original is backed up");
		assertFalse(Files.exists(ROOT.resolve("GENERAL/out/pay.txt")));
		assertRecorded("GENERAL", TOM);
		assertTrue(((Number) TestDb.value("SELECT COUNT(*) FROM WL_TRANS_LOG WHERE TRANS_TYPE = 'GENERAL' AND MSG = 'A'")).longValue() > 0);
	}

	@Test
	void theSameOverFtp() throws Exception {
		String passed = output(FTP_HOME.resolve("s_in"));
		assertFalse(passed.contains(TOM));
		assertTrue(passed.contains("JOHN DOE"));
		assertEquals(0, FTP_HOME.resolve("r_out").toFile().list().length, "fetched files are deleted at the source");
		assertRecorded("GENFTP", TOM);
	}

	@Test
	void aSwiftFileKeepsTheMessagesWithoutAListedCustomer() throws Exception {
		String passed = output(ROOT.resolve("SWIFT/in"));
		assertEquals(swift("REF2", "JOHN DOE"), passed);
		assertRecorded("SWIFT", "REF1");
	}

	@Test
	void ibps2FilesWrittenInOneSecondKeepTheirOwnNames() throws Exception {
		Path dir = Files.createDirectories(ROOT.resolve("names"));
		String first = FileParser.write2File(false, "PIBPS2", dir.toString(), "ibps.dat", "first", -1, "");
		String second = FileParser.write2File(false, "PIBPS2", dir.toString(), "ibps.dat", "second", -1, "");
		assertNotEquals(first, second);
		assertEquals("first", Files.readString(dir.resolve(first)));
	}

	@Test
	void anIbps2FileSendsAReviewHitToTheViolateFolderAndScreensTheFieldAtTheEndOfTheLine() throws Exception {
		String passed = output(ROOT.resolve("PIBPS2/in"));
		List<String> lines = Arrays.asList(passed.split("\n"));
		assertEquals(MACEncode.getString(passed.substring(passed.indexOf('\n') + 1).replace("\n", "")), lines.get(0));
		assertEquals(List.of(ibps2("MARIA GONZALES", "CALLE 5 MADRID", "JOHN DOE")),
				lines.stream().filter(line -> !line.startsWith("HH") && !line.startsWith("TT")).skip(1).collect(Collectors.toList()));
		assertTrue(output(ROOT.resolve("PIBPS2/violate")).contains(TOM), "the V answer goes to the violate folder");
		assertRecorded("PIBPS2", "AHMAD KARIMI");
	}
}
