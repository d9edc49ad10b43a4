/*
 * Fills in the RS01_1 request parameter before each action runs, after the parent handler's own
 * session processing. When the caller sent no RS01_1, the value is PKG_ID from the logged-in
 * user's session info, or else the PKG_ID property of the aml.config configuration.
 */
package com.ellenix.aml.common.action;

import com.itplus.common.server.user.AccessCheckActionHandler;
import com.itplus.common.server.user.SessionHelper;

import java.math.BigDecimal;
import java.util.HashMap;

import jspeed.base.property.PropertyService;

import org.apache.axis.MessageContext;
import org.apache.axis.session.Session;
import org.apache.axis.transport.http.AxisHttpSession;

public class AMLActionHandler extends AccessCheckActionHandler {

	public AMLActionHandler(MessageContext msgContext){
            super(msgContext);
	}
	
	@Override
	protected void doSessionProcBeforeAction( Session session, HashMap inputHash ) {
        super.doSessionProcBeforeAction( session, inputHash );
        
        // RS01_1 이 없으면 사용자 세션의 PKG_ID, 없으면 설정값의 PKG_ID 사용
        if(inputHash.get("RS01_1") == null){
        	SessionHelper helper = new SessionHelper(((AxisHttpSession)session).getRep());
        	BigDecimal pkgId = null;
        	// Only a session with a user id is asked for PKG_ID; without one, the configured value
        	// is used directly.
        	if(helper.getUserId()!=null) {
        		pkgId = (BigDecimal) helper.getUserInfo("PKG_ID");
        	}
	        // If the configured text is not a decimal number, the BigDecimal constructor throws
	        // NumberFormatException.
	        if (pkgId == null) pkgId = new BigDecimal(PropertyService.getInstance().getProperty("aml.config", "PKG_ID"));
	        inputHash.put("RS01_1", pkgId);
        }
    }
}
