/*
 * Reads package setup from the database through QueryHelper: the list of active packages in
 * priority order, and, for one package ID, the root entry of its menu tree and of its business
 * tree. Each method opens its own QueryHelper, runs one query, copies what it needs out of the
 * ResultSet, and then closes the ResultSet and the helper in a finally block. Close failures are
 * only logged, so they never replace the returned value or the query's own exception. Both root
 * lookups check the ID with ValidationHelper before querying.
 */
package com.ellenix.webadmin.util;

import com.ellenix.aml.basic.common.log.Log;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jspeed.base.jdbc.BaseSQLException;
import jspeed.base.jdbc.QueryHelper;

public class PackageUtil {

    /**
     * Returns one HashMap per active package with the keys PKG_ID and PKG_NAME, in ascending
     * PKG_PRIORITY order; PKG_PRIORITY is selected but not copied into the maps. When no rows are
     * active, the result is an empty list.
     */
    public static List getPackageList() throws Exception {
        QueryHelper qHelper = new QueryHelper();
        ResultSet rs = null;

        String sql = " SELECT PKG_ID, PKG_NAME,PKG_PRIORITY FROM C_PKG WHERE PKG_ISACTIVE='Y' ORDER BY PKG_PRIORITY ";
        try {
            HashMap temp = null;
            rs = qHelper.executeQuery(sql);
            List list = new ArrayList();
            while (rs.next()) {
                temp = new HashMap();
                temp.put("PKG_ID",rs.getString("PKG_ID"));
                temp.put("PKG_NAME",rs.getString("PKG_NAME"));
                list.add(temp);
            }
            return list;
        } catch (BaseSQLException e) {
            throw e;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Log.logAML(Log.ERROR, e);
                }
                rs = null;
            }
            if (qHelper != null) {
                try {
                    qHelper.close();
                } catch (Exception e) {
                    Log.logAML(Log.ERROR, e);
                }
                qHelper = null;
            }
        }

    }

    public static String getPkgMenuRoot(String pkgId) throws Exception {
        QueryHelper qHelper = new QueryHelper();
        ResultSet rs = null;

        // Because pkgId is a String, the String overload runs: a null or "" ID logs the message
        // and throws IllegalArgumentException before any query is made.
        ValidationHelper.validNull(pkgId, "Can't find Package ID");

        // A root row is one whose parent menu ID equals its own ID; only the first matching row is
        // read.
        String sql = " SELECT MENU_ACT_ID FROM C_PKG_MENU_MAP WHERE PAR_MENU_ACT_ID=MENU_ACT_ID AND PKG_ID=? ";
        // Returned as is when the package has no self-parented menu row.
        String pkgMenuRoot = "DUMMY_ROOT";
        try {
            rs = qHelper.executeQuery(sql, new Object[] { pkgId });

            if (rs.next()) {
                pkgMenuRoot = rs.getString("MENU_ACT_ID");
            }
            return pkgMenuRoot;
        } catch (BaseSQLException e) {
            throw e;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Log.logAML(Log.ERROR, e);
                }
                rs = null;
            }
            if (qHelper != null) {
                try {
                    qHelper.close();
                } catch (Exception e) {
                    Log.logAML(Log.ERROR, e);
                }
                qHelper = null;
            }
        }

    }

    public static String getPkgBizRoot(String pkgId) throws Exception {
        QueryHelper qHelper = new QueryHelper();
        ResultSet rs = null;

        ValidationHelper.validNull(pkgId, "Can't find Package ID");

        String sql = " SELECT BIZ_ID FROM C_PKG_BIZ_MAP WHERE PAR_BIZ_ID=BIZ_ID AND PKG_ID = ? ";
        // Unlike the menu lookup, a package with no self-parented business row yields an empty
        // string.
        String pkgBizRoot = "";
        try {
            rs = qHelper.executeQuery(sql, new Object[] { pkgId });

            if (rs.next()) {
                pkgBizRoot =  rs.getString("BIZ_ID");
            }
            return pkgBizRoot;
        } catch (BaseSQLException e) {
            throw e;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Log.logAML(Log.ERROR, e);
                }
                rs = null;
            }
            if (qHelper != null) {
                try {
                    qHelper.close();
                } catch (Exception e) {
                    Log.logAML(Log.ERROR, e);
                }
                qHelper = null;
            }
        }

    }
}
