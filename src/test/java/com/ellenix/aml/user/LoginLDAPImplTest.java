package com.ellenix.aml.user;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.CannedResponseRequestHandler;
import com.unboundid.ldap.listener.LDAPListener;
import com.unboundid.ldap.listener.LDAPListenerClientConnection;
import com.unboundid.ldap.listener.LDAPListenerConfig;
import com.unboundid.ldap.listener.LDAPListenerRequestHandler;
import com.unboundid.ldap.protocol.*;
import com.unboundid.ldap.sdk.Control;

/** LDAP login binds the user id against the directory that aml.config LDAP_DOMAIN names (this machine). */
class LoginLDAPImplTest {

	/** a directory that knows user 1 with password secret */
	static class Directory extends LDAPListenerRequestHandler {
		/**
		 * Only bind is answered here. Every other operation goes to the canned handler.
		 */
		final CannedResponseRequestHandler others = new CannedResponseRequestHandler();
		/**
		 * One handler serves every connection, which works because it keeps no state per
		 * connection.
		 */
		public LDAPListenerRequestHandler newInstance(LDAPListenerClientConnection c) { return this; }
		public LDAPMessage processBindRequest(int id, BindRequestProtocolOp bind, List<Control> c) {
			// The user id itself is the bind DN. Result code 0 is success, and 49 is
			// invalidCredentials in LDAP.
			boolean known = "1".equals(bind.getBindDN()) && "secret".equals(bind.getSimplePassword().stringValue());
			return new LDAPMessage(id, new BindResponseProtocolOp(known ? 0 : 49, null, null, null, null));
		}
		public LDAPMessage processAddRequest(int id, AddRequestProtocolOp r, List<Control> c) { return others.processAddRequest(id, r, c); }
		public LDAPMessage processCompareRequest(int id, CompareRequestProtocolOp r, List<Control> c) { return others.processCompareRequest(id, r, c); }
		public LDAPMessage processDeleteRequest(int id, DeleteRequestProtocolOp r, List<Control> c) { return others.processDeleteRequest(id, r, c); }
		public LDAPMessage processExtendedRequest(int id, ExtendedRequestProtocolOp r, List<Control> c) { return others.processExtendedRequest(id, r, c); }
		public LDAPMessage processModifyRequest(int id, ModifyRequestProtocolOp r, List<Control> c) { return others.processModifyRequest(id, r, c); }
		public LDAPMessage processModifyDNRequest(int id, ModifyDNRequestProtocolOp r, List<Control> c) { return others.processModifyDNRequest(id, r, c); }
		public LDAPMessage processSearchRequest(int id, SearchRequestProtocolOp r, List<Control> c) { return others.processSearchRequest(id, r, c); }
	}

	static HashMap<String, Object> info(String password) {
		HashMap<String, Object> info = new HashMap<String, Object>();
		// USER_ID is a BigDecimal, as it would be in a database row.
		info.put("USER_ID", new BigDecimal(1));
		info.put("USER_PWD", password);
		info.put("SESS_LANG_TYPE", "EN");
		return info;
	}

	@Test
	void bindsTheUserAndRefusesAWrongPassword() throws Exception {
		// Port 10389 must match LDAP_DOMAIN in aml.config. If the port is busy, the test fails at
		// startListening.
		LDAPListenerConfig config = new LDAPListenerConfig(10389, new Directory());
		config.setListenAddress(InetAddress.getByName("127.0.0.1"));
		LDAPListener directory = new LDAPListener(config);
		directory.startListening();
		try {
			assertTrue(LoginLDAPImpl.getInstance().login(info("secret")));
			// An empty password returns false and sends no bind. A wrong password below throws
			// instead of returning false.
			assertFalse(LoginLDAPImpl.getInstance().login(info("")), "an empty password is refused before the bind");
			Exception refused = assertThrows(Exception.class, () -> LoginLDAPImpl.getInstance().login(info("wrong")));
			assertEquals("The user id or the password is not correct.", refused.getMessage());
		} finally {
			// true also closes connections that are still open.
			directory.shutDown(true);
		}
	}
}
