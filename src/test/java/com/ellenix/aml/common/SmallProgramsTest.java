package com.ellenix.aml.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

import com.ellenix.aml.basic.common.config.ConfigProperties;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.util.AttachFileHelper;
import com.ellenix.aml.basic.common.util.FileMaker;
import com.ellenix.aml.basic.jspeed.base.el.AbsEL;
import com.ellenix.aml.basic.jspeed.base.util.AMLBundle;
import com.ellenix.aml.cipher.aes.AesCipher;
import com.ellenix.aml.common.bre.BreUtil;
import com.ellenix.aml.common.translation.NameTranslater;
import com.ellenix.aml.server.common.commonUtil;
import com.ellenix.aml.user.SessionAML;

import jspeed.base.http.MultipartRequest;

/** Name romanization, the AES cipher, and the small helpers. */
class SmallProgramsTest {

	@Test
	void koreanNamesAreRomanizedWithSurnameSpellings() {
		NameTranslater names = NameTranslater.getInstance();
		assertEquals("lee myeong bak", names.changetoEnglishName("이명박"));
		assertEquals("hong gil dong", names.changetoEnglishName("홍길동").trim(), "no exception for the surname hong");
		assertEquals("kim cheol su", names.changetoEnglishName("김철수"));
	}

	@Test
	void aesNeedsAKeyAndTheLicenceGivesNone() throws Exception {
		AesCipher aes = new AesCipher(AesCipher.KeyType.AES256, "0123456789abcdef0123456789abcdef");
		String secret = aes.encrypt("계좌 1001");
		assertNotEquals("계좌 1001", secret);
		assertEquals("계좌 1001", aes.decrypt(secret));
		assertThrows(NullPointerException.class, AesCipher::new, "the no-argument form keys on the licence, which is refused");
	}

	@Test
	void helpersOnMadeInput() throws Exception {
		assertEquals("AML", ConfigProperties.getInstance().getProperty("app.name"));
		assertEquals("AML Back Office", AMLBundle.getString("aml.title"));
		assertEquals("Welcome, admin", AMLBundle.getString("aml.welcome", "admin"));
		assertEquals("a-b-c", BreUtil.getReplaceAll("a,b,c", ",", "-"));

		DataObj rows = new DataObj();
		rows.add("CODE", "Y");
		rows.add("CODE", "N");
		assertEquals(2, rows.getCount("CODE"));
		assertEquals("N", rows.getText("CODE", 1));

		File file = File.createTempFile("fixed", ".txt");
		new FileMaker(file);
		FileMaker.WriteString("AB", 4);
		FileMaker.WriteNum(42, 5);
		FileMaker.WriteNum(3.14159, 6, 2);
		FileMaker.close();
		assertEquals("AB00042003.14", Files.readString(file.toPath()));
		assertThrows(Exception.class, () -> FileMaker.WriteString("TOO LONG", 3));
	}

	@Test
	void pageHelpersTakeMarkupAndMessageArgumentsAsText() throws Exception {
		DataObj input = new DataObj();
		input.put("NAME", "<b>bold</b>");
		assertFalse(commonUtil.XSSCheck(input), "plain markup is refused as the encoded form is");

		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, method, args) -> method.getName().equals("getId") ? "S1" : null);
		String[] texts = new AbsEL() {
			{ sessionAML = new SessionAML(session); sessionAML.LangCD = "en"; }
			String[] texts() { return new String[] { getHelperMsg("NO_SUCH_MSG"), getHelperMsg("NO_SUCH_MSG", "en", "Pay ${amt} to ${name}", new String[] { "$5" }) }; }
		}.texts();
		assertEquals("NO_SUCH_MSG", texts[0], "a missing message shows its id, not the language");
		assertEquals("Pay $5 to ${name}", texts[1]);
	}

	@Test
	void uploadsAreStoredUnderTheirBaseNames() throws Exception {
		byte[] body = ("--B\r\nContent-Disposition: form-data; name=\"FILE\"; filename=\"C:\\tmp\\rules.xml\"\r\n"
				+ "Content-Type: text/xml\r\n\r\n<rules/>\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8);
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		ServletInputStream stream = new ServletInputStream() {
			public int read() { return in.read(); }
			public boolean isFinished() { return in.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener listener) { }
		};
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getContentType": return "multipart/form-data; boundary=B";
					case "getContentLength": return body.length;
					case "getContentLengthLong": return (long) body.length;
					case "getInputStream": return stream;
					case "getMethod": return "POST";
					default: return null;
					}
				});
		File dir = Files.createTempDirectory("upload").toFile();
		assertArrayEquals(new String[] { "rules.xml" }, AttachFileHelper.saveFiles(new MultipartRequest(request, 1024), dir.getPath(), "FILE"));
		assertEquals("<rules/>", Files.readString(new File(dir, "rules.xml").toPath()));
	}
}
