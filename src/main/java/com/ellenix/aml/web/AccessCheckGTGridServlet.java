/*
 * Adds a screen-permission check to the grid servlet's parameter parsing. When the request carries
 * a pageID, CommonAuth.checkWinAuth is asked about the session user. The request is then rejected
 * with an exception carrying a localized message unless the check passes. Requests without a
 * pageID are returned unchanged and never build a SessionAML.
 */
package com.ellenix.aml.web;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.server.common.CommonAuth;
import com.ellenix.aml.user.SessionAML;
import com.ellenix.express.server.helper.MessageHelper;
import com.ellenix.express.util.LocaleHelper;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jspeed.base.util.StringHelper;

public class AccessCheckGTGridServlet extends GTGridServlet {
	@Override
	protected Map getInputParam(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Map inHash = super.getInputParam(request, response);
		// no pageID: nothing to check
		if(StringHelper.isNull((String) inHash.get("pageID"))) {
			return inHash;
		}
		
		SessionAML sessionAML = new SessionAML(request, response);
		
		DataObj outputAuth = CommonAuth.checkWinAuth(sessionAML, (String) inHash.get("pageID"));
		String ERRCODE_Auth = outputAuth.getText("ERRCODE");
		String BIZ_AUTH_YN  = outputAuth.getText("BIZ_AUTH_YN"); // 업무권한 여부
		String USE_YN       = outputAuth.getText("USE_YN"); // 사용여부

		// There are three outcomes, each with its own message code. An error code other than 00000
		// gives 0029. A BIZ_AUTH_YN other than Y gives 6071. A USE_YN that is empty or N gives
		// 0015. Any other USE_YN value, such as Y, is accepted and the parsed parameters are
		// returned.
		if(ERRCODE_Auth.equals("00000")) {
			if (BIZ_AUTH_YN.equals("Y")) { // 권한체크

				if(USE_YN.equals("")||USE_YN.equals("N")) { // 사용여부
					throw new Exception(MessageHelper.getInstance().getMessage("0015", LocaleHelper.getLangCD(request.getLocale())));
				}

			} else { // 권한 없는 경우 (사용 불가)
				throw new Exception(MessageHelper.getInstance().getMessage("6071", LocaleHelper.getLangCD(request.getLocale())));
			}
		} else { // 권한 없는 경우 (사용 불가)
			throw new Exception(MessageHelper.getInstance().getMessage("0029", LocaleHelper.getLangCD(request.getLocale())));
		}
		
		return inHash;
	}
}
