-- Rows a first start needs. The password of admin is admin (Cipher.parseCipher: SHA-256, Base64).
INSERT INTO C_DEP_INFO (DEP_ID, DEP_TITLE, DEP_DESC) VALUES (1, 'AML Team', '0001');
INSERT INTO C_USER (USER_ID, LOGIN_ID, USER_NM, USER_PWD, DEP_ID) VALUES
  (1, 'admin', 'Administrator', 'jGl25bVBBBW96Qi9Te4V37Fnqchz/Eu4qB9vKrRIqRg=', 1);
INSERT INTO C_GROUP (GROUP_ID, GROUP_NM) VALUES (1, 'AML');
INSERT INTO C_ROLE (ROLE_ID, ROLE_NM, PKG_ID) VALUES (1, 'AML Administrator', 6);
INSERT INTO C_USER_GROUP_ROLE (USER_ID, GROUP_ID, ROLE_ID) VALUES (1, 1, 1);
INSERT INTO C_USER_BIZ_AUTH (USER_ID, AUTH_TYPE, PKG_ID, AUTH_YN) VALUES (1, '02', 6, 'N');

INSERT INTO NCC92B (CD_GRP, CD, CD_NM, SORT_SEQ) VALUES
  ('USE_YN', 'Y', 'Yes', 1),
  ('USE_YN', 'N', 'No', 2);

INSERT INTO JF_QUERY (QUERY_ID, SQL_TEXT) VALUES
  ('aml.AML_00_00_00_00_common_setRadio_NCC92B',
   'SELECT CD AS CODE, CD_NM AS NAME FROM NCC92B WHERE CD_GRP = ? AND USE_YN = ''Y'' ORDER BY SORT_SEQ'),
  ('common.CaccessreportDAO.insert',
   'INSERT INTO C_ACCESS_REPORT (USER_ID, PAGE_ID, ACCESS_IP) VALUES (?, ?, ?)');
INSERT INTO JF_QUERY_PARAM (QUERY_ID, PARAM_SEQ, PARAM_NAME) VALUES
  ('aml.AML_00_00_00_00_common_setRadio_NCC92B', 1, 'CD_GRP'),
  ('common.CaccessreportDAO.insert', 1, 'USER_ID'),
  ('common.CaccessreportDAO.insert', 2, 'PAGE_ID'),
  ('common.CaccessreportDAO.insert', 3, 'ACCESS_IP');
