/*
 * Builds the menu tree for the client. getMenuTree reads flat menu rows through MDaoUtil, and
 * getMenuArray turns each row into a JSON node carrying menuid and parid. buildTree then links the
 * nodes, treating a node as a root when its parid matches no menuid and finding children by
 * matching parid to menuid. Every lookup rescans the whole list, so the work grows with the square
 * of the node count. getMenuArrayStr returns the finished tree as text with single quotes.
 */
package com.ellenix.aml.server.util;

import com.ellenix.aml.common.action.GetResultObject;
import com.ellenix.aml.basic.common.data.DataObj;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.dao.common.MDaoUtil;

import jspeed.base.property.PropertyService;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class AMLMenu extends GetResultObject {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AMLMenu instance;

	public AMLMenu() {
	}

	/**
	 * Expands each child before storing the child array under "children". A node with no children
	 * keeps the value getMenuArray gave it: an empty string for leaves and an empty array for
	 * branches.
	 */
	public void buildChildNodes(JSONObject node, JSONArray totalnodelist) {
		JSONArray children = getChildNodes(node, totalnodelist);
		if (!children.isEmpty()) {
			for (int i = 0; i < children.size(); i++) {
				buildChildNodes(children.getJSONObject(i), totalnodelist);
				node.put("children", children);
			}
		}

	}

	// 트리 형식의 JSONArray를 생성

	public JSONArray buildTree(JSONArray totalnodelist) {

		// 트리구조를 포함한 모든 노드들을 가지고 있음.
		JSONArray treeNodes = new JSONArray();

		// Roots come back with dispord 1 first; each is expanded in place before it is added to
		// the result.
		JSONArray rootNodes = getRootNodes(totalnodelist);
		for (int i = 0; i < rootNodes.size(); i++) {
			buildChildNodes(rootNodes.getJSONObject(i), totalnodelist);
			treeNodes.add(rootNodes.getJSONObject(i));
		}

		return treeNodes;

	}

	public static AMLMenu getInstance() {
		return instance == null ? (instance = new AMLMenu()) : instance;
	}

	/**
	 * Maps each row to one node. The parent links are resolved afterwards by buildTree, so the
	 * order of the rows does not matter for linking.
	 */
	public JSONArray getMenuArray(DataObj params) {
		DataObj output = getMenuTree(params);

		JSONArray menuarr = new JSONArray();
		for (int i = 0; i < output.getCount(); i++) {
			String LEVEL              = output.getText("M_LEVEL", i);
			String IS_LEAF            = output.getText("IS_LEAF", i);
			String PAR_MENU_ACT_ID    = output.getText("PAR_MENU_ACT_ID", i);
			String MENU_ACT_ID        = output.getText("MENU_ACT_ID", i);
			String DISPLAY_NM         = output.getText("DISPLAY_NM", i);
			String WINDOW_ACT_ID      = output.getText("WINDOW_ACT_ID", i);
			String DISPLAY_ORDER      = output.getText("DISPLAY_ORDER", i);
			// 표시 순서가 없으면 기본값 99 사용
			if (DISPLAY_ORDER == null || DISPLAY_ORDER.trim().equals("")) {
				DISPLAY_ORDER = "99";
			}

			JSONObject nodeobj = new JSONObject();

			nodeobj.put("menuid", MENU_ACT_ID);
			nodeobj.put("menutitle", DISPLAY_NM);

			// The branches split on level 1 versus deeper and leaf versus branch. Only level 1
			// nodes get an empty parid, only deeper leaves get an iframe link, and only branches
			// get an empty children array.
			if ("1".equals(LEVEL) && "1".equals(IS_LEAF)) {
				nodeobj.put("parid", "");
				nodeobj.put("children", "");
				nodeobj.put("linktype", "");
				nodeobj.put("menulink", "");
				nodeobj.put("menutip", WINDOW_ACT_ID);
				// new Integer throws NumberFormatException for order text that is not an integer,
				// such as "3a"; blank text was already replaced by 99.
				nodeobj.put("dispord", new Integer(DISPLAY_ORDER));
			} else if ("1".equals(LEVEL) && "0".equals(IS_LEAF)) {
				nodeobj.put("parid", "");
				nodeobj.put("children", new JSONArray());
				nodeobj.put("menutip", "");
				nodeobj.put("dispord", new Integer(DISPLAY_ORDER));
			} else if (!"1".equals(LEVEL) && "1".equals(IS_LEAF)) {
				nodeobj.put("parid", PAR_MENU_ACT_ID);
				nodeobj.put("children", "");
				nodeobj.put("linktype", "iframe");
				// For WINDOW_ACT_ID "W01" the link becomes /0001.do?pageID=W01.
				nodeobj.put("menulink", "/0001.do?pageID=" + WINDOW_ACT_ID);
				nodeobj.put("menutip", WINDOW_ACT_ID);
				nodeobj.put("dispord", new Integer(DISPLAY_ORDER));
			} else {
				nodeobj.put("parid", PAR_MENU_ACT_ID);
				nodeobj.put("children", new JSONArray());
				nodeobj.put("linktype", "");
				nodeobj.put("menulink", "");
				nodeobj.put("menutip", "");
				nodeobj.put("dispord", new Integer(DISPLAY_ORDER));
			}
			
			menuarr.add(nodeobj);
		}
		return buildTree(menuarr);

	}

	/**
	 * The replace runs over the whole JSON text, so double quotes inside menu titles also become
	 * single quotes.
	 */
	public String getMenuArrayStr(DataObj params) {
		JSONArray menuarr = getMenuArray(params);
		// 큰따옴표를 작은따옴표로 변환
		return menuarr.toString().replaceAll("\"", "'");
	}

	public DataObj getMenuTree(DataObj params) {

		DataObj output = new DataObj();
		MDaoUtil dao = null;
		try {
			dao = new MDaoUtil();
			// Writes PKG_ID from aml.config into the caller's params before the query, so the
			// caller sees it afterwards.
			params.put("PKG_ID", PropertyService.getInstance().getProperty("aml.config", "PKG_ID"));
			output = dao.getData("getMenuTree", params);
			output.put("ERRCODE", "00000");
		} catch (Exception e) {
			Log.logAML(Log.ERROR, this, "getMenuTree", e);
			// Drops any partial result; the fresh object carries ERRCODE 00001 and the exception
			// text, while 00000 above marks success.
			output = new DataObj();
			output.put("ERRCODE", "00001");
			output.put("ERRMSG", e.toString());
		} finally {
			// The null check covers an MDaoUtil constructor that throws before dao is assigned.
			if (dao != null) {
				dao.close();
			}
		}
		return output;
	}

	// 자식 Json 노드 리턴

	public JSONArray getChildNodes(JSONObject pnode, JSONArray totalnodelist) {
		JSONArray childNodes = new JSONArray();
		for (int i = 0; i < totalnodelist.size(); i++) {
			JSONObject node = totalnodelist.getJSONObject(i);
			// Scans every node in list order, so children keep the order of the input rows.
			if (pnode.getString("menuid").equals(node.getString("parid"))) {
				childNodes.add(node);

			}
		}
		return childNodes;
	}

	// 최 상위 Json 노드 리턴

	public JSONArray getRootNodes(JSONArray totalnodelist) {
		JSONArray rootnodes = new JSONArray();
		for (int i = 0; i < totalnodelist.size(); i++) {
			if (isRootNode(totalnodelist.getJSONObject(i), totalnodelist)) {
				// Moves a root with dispord 1 to the front; other roots keep input order, and
				// several dispord-1 roots end up reversed.
				if (totalnodelist.getJSONObject(i).getInt("dispord") == 1) {
					rootnodes.add(0, totalnodelist.getJSONObject(i));
				} else rootnodes.add(totalnodelist.getJSONObject(i));
			}
		}
		return rootnodes;
	}

	/**
	 * An orphan whose parent id appears on no node also counts as a root, as does an empty parid
	 * when no menuid is empty.
	 */
	public boolean isRootNode(JSONObject node, JSONArray totalnodelist) {
		boolean isRootNode = true;
		for (int i = 0; i < totalnodelist.size(); i++) {
			JSONObject rootnode = totalnodelist.getJSONObject(i);
			if (rootnode.getString("menuid").equals(node.getString("parid"))) {
				isRootNode = false;
				break;
			}
		}
		return isRootNode;
	}
}
