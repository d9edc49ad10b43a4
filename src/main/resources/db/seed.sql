-- Rows a first start needs. The password of admin is admin (Cipher.parseCipher: SHA-256, Base64).
INSERT INTO C_DEP_INFO (DEP_ID, DEP_TITLE, DEP_DESC) VALUES (1, 'AML Team', '0001'), (2, 'Seoul Branch', '0101'), (3, 'Busan Branch', '0201');
INSERT INTO C_USER (USER_ID, LOGIN_ID, USER_NM, USER_PWD, DEP_ID) VALUES
  (1, 'admin', 'Administrator', 'jGl25bVBBBW96Qi9Te4V37Fnqchz/Eu4qB9vKrRIqRg=', 1);
INSERT INTO C_GROUP (GROUP_ID, GROUP_NM) VALUES (1, 'AML');
INSERT INTO C_ROLE (ROLE_ID, ROLE_NM, PKG_ID) VALUES (1, 'AML Administrator', 6);
INSERT INTO C_USER_GROUP_ROLE (USER_ID, GROUP_ID, ROLE_ID) VALUES (1, 1, 1);
INSERT INTO C_USER_BIZ_AUTH (USER_ID, AUTH_TYPE, PKG_ID, AUTH_YN) VALUES (1, '02', 6, 'N');

INSERT INTO NCC92B (CD_GRP, CD, CD_NM, SORT_SEQ) VALUES
  ('USE_YN', 'Y', 'Yes', 1),
  ('USE_YN', 'N', 'No', 2);

INSERT INTO C_CD (CD_GRP_ID, CD_ID, LANG_CD, CD_NM, SORT_SEQ) VALUES
  ('2000', '01', 'ko', 'Manager', 1),
  ('2000', '01', 'en', 'Manager', 1),
  ('LMNU', 'P', 'en', 'Person', 1),
  ('LMNU', 'A', 'en', 'Account', 2),
  ('RISK', 'H', 'ko', 'High', 1),
  ('RISK', 'L', 'ko', 'Low', 2),
  ('RISK', 'H', 'en', 'High', 1),
  ('RISK', 'L', 'en', 'Low', 2);
UPDATE C_USER SET POSITION_CODE = '01' WHERE USER_ID = 1;

INSERT INTO C_MENU_ACT (MENU_ACT_ID, PAR_MENU_ACT_ID, DISPLAY_NM, WINDOW_ACT_ID, DISPLAY_ORDER, PKG_ID) VALUES
  ('M10', NULL, 'Administration', NULL, 1, 6),
  ('M1001', 'M10', 'Scenarios', 'AML_10_01_01_01', 1, 6),
  ('M1002', 'M10', 'Password', 'AML_00_01_01_02', 2, 6),
  ('M30', NULL, 'Reports', NULL, 2, 6),
  ('M3001', 'M30', 'Monthly report', 'AML_30_01_01_01', 1, 6);
INSERT INTO C_WINDOW_ACT (WINDOW_ACT_ID, DISPLAY_NM, BIZ_AUTH_YN) VALUES
  ('AML_10_01_01_01', 'Scenarios', 'Y'),
  ('AML_00_01_01_02', 'Password', 'Y'),
  ('AML_30_01_01_01', 'Monthly report', 'Y');
INSERT INTO C_AUTH_WINDOW_MAP (GROUP_ID, ROLE_ID, WINDOW_ACT_ID, USE_YN, R, C, U, D) VALUES
  (1, 1, 'AML_10_01_01_01', 'Y', 'Y', 'Y', 'Y', 'Y'),
  (1, 1, 'AML_00_01_01_02', 'Y', 'Y', 'Y', 'Y', 'Y'),
  (1, 1, 'AML_30_01_01_01', 'Y', 'Y', 'N', 'N', 'N');
INSERT INTO NCC92B (CD_GRP, CD, CD_NM, SORT_SEQ) VALUES
  ('COMBO_RULE', 'R01', 'Amount over threshold', 1),
  ('COMBO_RULE', 'R02', 'Frequent transfers', 2);
INSERT INTO NCC92B (CD_GRP, CD, CD_NM, SORT_SEQ) VALUES
  ('M100', 'P', 'Person node', 1),
  ('M100', 'A', 'Account node', 2);
INSERT INTO AML_RELATION (KUBUN, GNL_AC_NO, REL_ID, REL_KUBUN, REL_NM) VALUES
  ('A', '1001', 'P9001', 'P', 'Hong Gildong'),
  ('A', '1001', 'T5001', 'T', 'Transfer 2026-12-01'),
  ('P', 'P9001', '1001', 'A', 'Account 1001');

INSERT INTO C_PKG (PKG_ID, PKG_NAME, PKG_PRIORITY, PKG_ISACTIVE) VALUES (6, 'AML', 1, 'Y');
INSERT INTO C_PKG_MENU_MAP (PKG_ID, MENU_ACT_ID, PAR_MENU_ACT_ID) VALUES (6, 'AML_ROOT', 'AML_ROOT'), (6, 'M10', 'AML_ROOT');
INSERT INTO C_PKG_BIZ_MAP (PKG_ID, BIZ_ID, PAR_BIZ_ID) VALUES (6, 1, 1);

-- workflow: 1 STR request (split to branch reviews), 2 branch review, 3 CTR cancel
INSERT INTO WF_PROCVER (PROCVER_ID, PROC_ID, PROC_NM, ACTIVE_YN) VALUES
  (1, 1, 'STR request', 'Y'), (2, 2, 'Branch review', 'Y'), (3, 3, 'CTR cancel', 'Y');
INSERT INTO WF_ACT (ACT_ID, PROCVER_ID, ACT_SEQ, ACT_NM, ACTINVKTPCD, APP_CLASS, RUN_CLASS, DENY_YN, PROC_ID) VALUES
  (11, 1, 1, 'Draft', 'APP', 'com.ellenix.aml.workflow.app.DummyApp', NULL, 'N', NULL),
  (12, 1, 2, 'Submit', 'APP', 'com.ellenix.aml.workflow.app.SubmitRequestApp', NULL, 'N', NULL),
  (13, 1, 3, 'Branch reviews', 'SUB_PROCESS', 'com.ellenix.aml.workflow.app.SplitRequestApp', NULL, 'N', '2'),
  (14, 1, 4, 'Approve', 'APP', 'com.ellenix.aml.workflow.app.AfterAutoApp', 'com.ellenix.aml.workflow.app.FinishRequestApp', 'Y', NULL),
  (21, 2, 1, 'Branch draft', 'APP', 'com.ellenix.aml.workflow.app.DummyApp', NULL, 'N', NULL),
  (22, 2, 2, 'Branch done', 'APP', 'com.ellenix.aml.workflow.app.FinishBranchRequestApp', NULL, 'Y', NULL),
  (31, 3, 1, 'Draft', 'APP', 'com.ellenix.aml.workflow.app.DummyApp', NULL, 'N', NULL),
  (32, 3, 2, 'Cancel', 'APP', 'com.ellenix.aml.workflow.app.CancelRequestApp', NULL, 'N', NULL),
  (33, 3, 3, 'Review', 'APP', 'com.ellenix.aml.workflow.app.DenyApp', NULL, 'Y', NULL);

INSERT INTO JF_ERR_MSG_MNG (MSG_ID, LANG_CD, MSG_CONTS) VALUES
  ('login_00_001', 'en', 'The user id or the password is not correct.'),
  ('login_00_002', 'en', 'The LDAP server is not valid or does not answer.'),
  ('0015', 'en', 'The request is not allowed.'),
  ('0029', 'en', 'An error occurred while checking the authority.'),
  ('6071', 'en', 'You have no authority for this page.');

INSERT INTO JF_QUERY (QUERY_ID, SQL_TEXT) VALUES
  ('aml.admin.dao.WorkFlowDAO.updateStatus',
   'INSERT INTO AML_WF_REQUEST (RPR_PRGRS_CCD, INST_ID) VALUES (?, ?) ON DUPLICATE KEY UPDATE RPR_PRGRS_CCD = VALUES(RPR_PRGRS_CCD)'),
  ('aml.admin.dao.WorkFlowDAO.getBranch',
   'SELECT DEP_DESC FROM C_DEP_INFO WHERE DEP_DESC <> ''0001'' ORDER BY DEP_DESC'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatus',
   'INSERT INTO AML_WF_BRANCH (RPR_PRGRS_CCD, INST_ID, MN_DL_BRN_CD) VALUES (?, ?, ?) ON DUPLICATE KEY UPDATE RPR_PRGRS_CCD = VALUES(RPR_PRGRS_CCD)'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatusByInstId',
   'UPDATE AML_WF_BRANCH B JOIN WF_INST I ON I.INST_ID = B.INST_ID SET B.RPR_PRGRS_CCD = ? WHERE I.PAR_INST_ID = ?'),
  ('aml.admin.dao.CodeDAO.getCodeList',
   'SELECT CD AS CODE, CD_NM AS NAME FROM NCC92B WHERE CD_GRP = ? AND USE_YN = ''Y'' ORDER BY SORT_SEQ'),
  ('aml.AML_00_00_00_00_common_getComboData_NCC92B',
   'SELECT CD AS CODE, CD_NM AS NAME FROM NCC92B WHERE CD_GRP = ? AND USE_YN = ''Y'' ORDER BY SORT_SEQ'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_ROLE',
   'SELECT ROLE_ID AS CODE, ROLE_NM AS NAME FROM C_ROLE WHERE PKG_ID = ? ORDER BY ROLE_ID'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_GROUP',
   'SELECT DISTINCT G.GROUP_ID AS CODE, G.GROUP_NM AS NAME FROM C_GROUP G JOIN C_USER_GROUP_ROLE UGR ON UGR.GROUP_ID = G.GROUP_ID JOIN C_ROLE R ON R.ROLE_ID = UGR.ROLE_ID WHERE R.PKG_ID = ? ORDER BY G.GROUP_ID'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_CD',
   'SELECT CD_ID AS CODE, CD_NM AS NAME FROM C_CD WHERE LANG_CD = SUBSTRING_INDEX(REPLACE(?, ''_'', ''-''), ''-'', 1) AND CD_GRP_ID = ? ORDER BY SORT_SEQ'),
  ('aml.AML_01_00_00_00_CommonAuth_getWinAuth',
   'SELECT W.BIZ_AUTH_YN, A.USE_YN, A.R, A.C, A.U, A.D FROM C_WINDOW_ACT W LEFT JOIN C_AUTH_WINDOW_MAP A ON A.WINDOW_ACT_ID = W.WINDOW_ACT_ID AND A.GROUP_ID = ? AND A.ROLE_ID = ? WHERE W.WINDOW_ACT_ID = ?'),
  ('aml.AML_00_00_00_00_common_getComboData_ComboRule',
   'SELECT CD AS `KEY`, CD_NM AS `VALUE` FROM NCC92B WHERE CD_GRP = ''COMBO_RULE'' AND USE_YN = ''Y'' ORDER BY SORT_SEQ'),
  ('common.CuserDAO.updateUserPwd',
   'UPDATE C_USER SET USER_PWD = ?, UPD_DT = ? WHERE USER_ID = ?'),
  ('aml.code.findCodeByGrp',
   'SELECT CD AS CD_ID, CD_NM FROM NCC92B WHERE CD_GRP = ? AND USE_YN = ''Y'' ORDER BY SORT_SEQ'),
  ('aml.actions.link.RelationDAO.getExpendRS.byP',
   'SELECT REL_ID, REL_KUBUN, REL_NM FROM AML_RELATION WHERE KUBUN = ''P'' AND GNL_AC_NO = ? ORDER BY REL_ID'),
  ('aml.actions.link.RelationDAO.getExpendRS.byA',
   'SELECT REL_ID, REL_KUBUN, REL_NM FROM AML_RELATION WHERE KUBUN = ''A'' AND GNL_AC_NO = ? ORDER BY REL_ID'),
  ('aml.actions.link.RelationDAO.getExpendRS.byT',
   'SELECT REL_ID, REL_KUBUN, REL_NM FROM AML_RELATION WHERE KUBUN = ''T'' AND GNL_AC_NO = ? ORDER BY REL_ID'),
  ('common.CuserDAO.getLoginInfo',
   'SELECT USER_ID, LOGIN_ID, USER_NM, USER_PWD, DEP_ID, POSITION_CODE, CELL_PHONE FROM C_USER WHERE LOGIN_ID = ?'),
  ('common.CuserDAO.getGroupRole',
   'SELECT UGR.GROUP_ID, G.GROUP_NM, UGR.ROLE_ID, R.ROLE_NM FROM C_USER_GROUP_ROLE UGR JOIN C_GROUP G ON G.GROUP_ID = UGR.GROUP_ID JOIN C_ROLE R ON R.ROLE_ID = UGR.ROLE_ID WHERE UGR.USER_ID = ? ORDER BY UGR.GROUP_ID, UGR.ROLE_ID'),
  ('common.CdepinfoDAO.findByPrimaryKey',
   'SELECT DEP_ID, DEP_TITLE, DEP_DESC FROM C_DEP_INFO WHERE DEP_ID = ?'),
  ('common.COffDutyUserDAO.findToday',
   'SELECT OFF_USER_ID, SUB_USER_ID FROM C_OFF_DUTY_USER WHERE FROM_DT <= ? AND TO_DT >= ?'),
  ('common.COffDutyUserDAO.deleteEnded',
   'DELETE FROM C_OFF_DUTY_USER WHERE TO_DT < ? AND (OFF_USER_ID = ? OR SUB_USER_ID = ?)'),
  ('common.CcdDAO.findByGroup',
   'SELECT CD_ID, CD_NM FROM C_CD WHERE CD_GRP_ID = ? AND LANG_CD = ? ORDER BY SORT_SEQ'),
  ('aml.AMLLoginImpl.getOffDuty',
   'SELECT U.USER_ID, U.USER_NM, UGR.GROUP_ID, G.GROUP_NM, UGR.ROLE_ID, R.ROLE_NM, D.DEP_ID, D.DEP_DESC, D.DEP_TITLE FROM C_USER U JOIN C_USER_GROUP_ROLE UGR ON UGR.USER_ID = U.USER_ID JOIN C_GROUP G ON G.GROUP_ID = UGR.GROUP_ID JOIN C_ROLE R ON R.ROLE_ID = UGR.ROLE_ID LEFT JOIN C_DEP_INFO D ON D.DEP_ID = U.DEP_ID WHERE FIND_IN_SET(U.USER_ID, ?) > 0 ORDER BY U.USER_ID'),
  ('aml.AML_00_00_00_00_common_setRadio_NCC92B',
   'SELECT CD AS CODE, CD_NM AS NAME FROM NCC92B WHERE CD_GRP = ? AND USE_YN = ''Y'' ORDER BY SORT_SEQ'),
  ('common.CaccessreportDAO.insert',
   'INSERT INTO C_ACCESS_REPORT (USER_ID, PAGE_ID, ACCESS_IP) VALUES (?, ?, ?)');
INSERT INTO JF_QUERY_PARAM (QUERY_ID, PARAM_SEQ, PARAM_NAME) VALUES
  ('aml.admin.dao.WorkFlowDAO.updateStatus', 1, 'RPR_PRGRS_CCD'),
  ('aml.admin.dao.WorkFlowDAO.updateStatus', 2, 'INST_ID'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatus', 1, 'RPR_PRGRS_CCD'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatus', 2, 'INST_ID'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatus', 3, 'MN_DL_BRN_CD'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatusByInstId', 1, 'RPR_PRGRS_CCD'),
  ('aml.admin.dao.WorkFlowDAO.updateBranchStatusByInstId', 2, 'INST_ID'),
  ('aml.admin.dao.CodeDAO.getCodeList', 1, 'CD'),
  ('aml.AML_00_00_00_00_common_getComboData_NCC92B', 1, 'CD_GRP'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_ROLE', 1, 'PKG_ID'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_GROUP', 1, 'PKG_ID'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_CD', 1, 'LANG_TYPE'),
  ('aml.AML_00_00_00_00_common_getComboData_jspeed_C_CD', 2, 'CD_GRP_ID'),
  ('aml.AML_01_00_00_00_CommonAuth_getWinAuth', 1, 'GROUP_ID'),
  ('aml.AML_01_00_00_00_CommonAuth_getWinAuth', 2, 'ROLE_ID'),
  ('aml.AML_01_00_00_00_CommonAuth_getWinAuth', 3, 'WINDOW_ACT_ID'),
  ('common.CuserDAO.updateUserPwd', 1, 'USER_PWD'),
  ('common.CuserDAO.updateUserPwd', 2, 'UPD_DT'),
  ('common.CuserDAO.updateUserPwd', 3, 'USER_ID'),
  ('aml.code.findCodeByGrp', 1, 'CD_GRP'),
  ('aml.actions.link.RelationDAO.getExpendRS.byP', 1, 'GNL_AC_NO'),
  ('aml.actions.link.RelationDAO.getExpendRS.byA', 1, 'GNL_AC_NO'),
  ('aml.actions.link.RelationDAO.getExpendRS.byT', 1, 'GNL_AC_NO'),
  ('common.CuserDAO.getLoginInfo', 1, 'LOGIN_ID'),
  ('common.CuserDAO.getGroupRole', 1, 'USER_ID'),
  ('common.CdepinfoDAO.findByPrimaryKey', 1, 'DEP_ID'),
  ('common.COffDutyUserDAO.findToday', 1, 'TODAY'),
  ('common.COffDutyUserDAO.findToday', 2, 'TODAY'),
  ('common.COffDutyUserDAO.deleteEnded', 1, 'TODAY'),
  ('common.COffDutyUserDAO.deleteEnded', 2, 'USER_ID'),
  ('common.COffDutyUserDAO.deleteEnded', 3, 'USER_ID'),
  ('common.CcdDAO.findByGroup', 1, 'CD_GRP_ID'),
  ('common.CcdDAO.findByGroup', 2, 'LANG_CD'),
  ('aml.AMLLoginImpl.getOffDuty', 1, 'USER_IDS'),
  ('aml.AML_00_00_00_00_common_setRadio_NCC92B', 1, 'CD_GRP'),
  ('common.CaccessreportDAO.insert', 1, 'USER_ID'),
  ('common.CaccessreportDAO.insert', 2, 'PAGE_ID'),
  ('common.CaccessreportDAO.insert', 3, 'ACCESS_IP');
