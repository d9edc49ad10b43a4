/*
 * Changes a user's password after the old one is confirmed. Both password inputs go through
 * Cipher.parseCipher, and the ciphered new password replaces USER_PWD in the input map. That same
 * map then serves as the parameters for the user update, the password-change record and the audit
 * log. The update commits only when a C_USER row matches both the user ID and the ciphered old
 * password. After that, a second transaction updates or inserts the password-change record.
 * MESSAGE is "" on success, "1" when the old password does not match, or the exception text.
 */
package com.ellenix.aml.server.action.admin.user;

import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.common.action.AMLCommonLogAction;
import com.ellenix.aml.dao.common.JDaoUtilSingle;
import com.ellenix.aml.dao.common.MDaoUtil;
import com.ellenix.express.server.actions.ExpressAction;
import com.itplus.common.dao.CgroupDAO;

import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import jspeed.base.jdbc.QueryHelper;
import jspeed.base.log.LogService;
import jspeed.base.util.Cipher;
import jspeed.base.util.DateHelper;
import jspeed.base.util.StringHelper;

public class AMLUpdateUserPwdInfo extends ExpressAction {
	@SuppressWarnings("deprecation")
	public HashMap execute(HashMap in) throws Exception {
		HashMap output = new HashMap();
		HashMap params = new HashMap();
		CgroupDAO cgroupDAO = null;
		ResultSet rs = null;
		MDaoUtil mdu = null;
		QueryHelper query = new QueryHelper();
		try {
			in.put("LANG_CD", this.getLangCD());
			in.put("SESS_LANG_TYPE", this.getLangCD());
			
			String cipheroldPwd = Cipher.parseCipher(StringHelper.nvl((String) in.get("USER_OLDPWD"), ""));
			// When USER_PWD is absent, the old password is used, so the update writes the same
			// ciphered value back.
			String cipherPwd = Cipher.parseCipher(StringHelper.nvl((String) in.get("USER_PWD"), StringHelper.nvl((String) in.get("USER_OLDPWD"), "")));
			
			in.put("USER_PWD", cipherPwd);
			in.put("UPD_DT", DateHelper.format(new Date(), "yyyyMMddHHmmss"));
			// The updater ID is taken from USER_ID, not from the session.
			in.put("UPD_ID", (String) in.get("USER_ID"));
			// values are passed as bind parameters
			Object[] pwdCheckArgs = new Object[] { cipheroldPwd, in.get("USER_ID") };
			DataObj pwdCheck = JDaoUtilSingle.getData("AMLUpdateUserPwdInfo.checkOldPwd", "SELECT LOGIN_ID FROM C_USER WHERE USER_PWD = ? AND USER_ID = ?", pwdCheckArgs);
			// A count of zero means no row has this user ID and old password together, so nothing
			// is written and MESSAGE becomes "1".
			if (pwdCheck.getCount("LOGIN_ID") > 0) {
				cgroupDAO = new CgroupDAO();
				cgroupDAO.begin();
				cgroupDAO.executeUpdate("common.CuserDAO.updateUserPwd", in);
				cgroupDAO.commit();
				params.put("MESSAGE", "");
			} else {
				params.put("MESSAGE", "1");
			}
			// Runs only after the password update has committed. It is a separate transaction, so
			// a failure here leaves the new password in place while MESSAGE carries the exception
			// text.
			if("".equals(params.get("MESSAGE"))){
				mdu = new MDaoUtil(); 
				DataObj result = mdu.getData("AML_00_01_01_02.getCheckPwdChange", in);
				String CHANGE_PWD_DATE = result.getText("DETAIL");
				mdu.begin();
				// An existing row with a non-blank DETAIL is updated; an empty result or a blank
				// DETAIL leads to an insert.
				if(result.size() > 0 && CHANGE_PWD_DATE != null && !"".equals(CHANGE_PWD_DATE.trim()))
					mdu.setData("AML_00_01_01_02.setCheckPwdChange", in);
				else
					mdu.insert("AML_00_01_01_02.addCheckPwdChange", in);
				mdu.commit();
			}
			// The audit row is written whether or not the old password matched.
			AMLCommonLogAction amlCommonLogAction = new AMLCommonLogAction();
			in.put("classNm", "com.ellenix.aml.server.action.admin.user.AMLUpdateUserPwdInfo");
			amlCommonLogAction.amlLogInsert(getRequest(), in);
		} catch (Exception e) {
			// Rollback errors are swallowed, so the original exception's message still reaches
			// MESSAGE.
			try{ if (cgroupDAO != null) cgroupDAO.rollback(); }catch(Exception rollback_e){}
			try{ 
				if(mdu!= null) mdu.rollback();
			}catch(Exception rollback_e){}
			try{ if (query != null) query.close(); }catch(Exception rollback_e){}
			LogService.getInstance().getLogger().println(1, this, e.getMessage(), e);
			params.put("MESSAGE", e.getMessage());
		} finally {
			// Each close sits in its own try, so one failing close does not skip the others.
			try{ if (cgroupDAO != null) cgroupDAO.close(); }catch(Exception Dao_e) {}
			try{ 
				if(mdu!= null) mdu.close();
			}catch(Exception Dao_e) {}
			try{ if (query != null) query.close(); }catch(Exception Dao_e){}
		}
		genParamHash(output, params);
		return output;
	}
}
