/*
 * Turns lists of HashMap rows into XML strings with JDOM, in two shapes. Tree builders make one
 * "item" element per row, carrying "id" and "parId" attributes, and makeNode links them
 * recursively under a "tree" root whose id is rootId. After linking, the root id is renamed to
 * "0_tree_id". Grid builders make "row" elements of "cell" children, sort them by the first cell
 * with NodeRowComp and append them to a "rows" root. Every builder ends in makeXMLString, and the
 * tree builders for business and menu items call isExistIdInList to decide which items are marked
 * checked.
 */
package com.ellenix.webadmin.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jspeed.base.util.StringHelper;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MakeXML { 
	
	
	/**
	 * Scans list in order and stops at the first HashMap whose value under the key, turned into a
	 * string, equals id. Every list element must be a HashMap, and an empty list gives false.
	 */
	public static boolean isExistIdInList(List list, String id, String keyName) {
		// A null or empty keyName falls back to the "BIZ_ID" key.
		String keyNameValue = "BIZ_ID";
		if(keyName != null && !"".equals(keyName)) {
			keyNameValue = keyName;
		}
		
		boolean isExist = false;
		HashMap nextMap = null;
		String userId = "";
		for(int i=0; i<list.size(); i++) {
			nextMap = (HashMap)list.get(i);
			
			// String.valueOf turns a missing key into the text "null", so a map without the key
			// only matches an id of "null".
			userId = String.valueOf(nextMap.get(keyNameValue));
			
			// id is the receiver, so it must not be null.
			if(id.equals(userId)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}
	
	/**
	 * Moves each non-null element of list whose parId equals root's id under root, then recurses
	 * to give it its own children. Elements keep their array order among siblings, so sorting list
	 * first decides sibling order. Example: A(id 10, parId 0) and B(id 11, parId 10) under a root
	 * with id 0 give tree > A > B. Elements whose parent is never reached stay in the array and
	 * are not output.
	 */
	public static void makeNode(Element[] list, Element root) {
		String rootId = root.getAttributeValue("id");
		Element subNode = null;
		for(int i=0; i<list.length; i++) {
			if(list[i] != null) {
				// root must have an "id" attribute, because rootId is the receiver of equals.
				if(rootId.equals(list[i].getAttributeValue("parId"))) {
					
					subNode = list[i];
					root.addContent(list[i]);
					// Clearing the slot keeps an element from being attached twice, and it ends
					// the recursion even when parId links form a cycle.
					list[i] = null;
					
					// The recursive call scans the whole array again from index 0, so a child may
					// sit before or after its parent in list.
					makeNode(list, subNode);
				}
			}
		}
	}
	
	/**
	 * Serialises the whole document with JDOM's pretty format and declares the encoding as UTF-8
	 * in the output.
	 */
	public static String makeXMLString(Document doc) {
		XMLOutputter outputter = new XMLOutputter();
		
		Format format = Format.getPrettyFormat();
		format.setEncoding("UTF-8");
		outputter.setFormat(format);
		
		String xml = outputter.outputString(doc);
		
		return xml;
	}
	
	/**
	 * Builds the business tree. An item is checked when its BIZ_ID is in authList, and every item
	 * is disabled when checkboxDisabled is true. Siblings are ordered by their text, compared
	 * case-insensitively.
	 */
	public static String makeXML(List totalList, List authList, String rootId, boolean checkboxDisabled) {
		String xml = "";
		
		// A null or empty rootId becomes "0" and serves as the id of the top level.
		if("".equals(rootId) || rootId == null) {
			rootId = "0";
		}
		
		Document doc = new Document();
		
		Element root = new Element("tree");
		// The root carries rootId only while makeNode matches top-level items against it.
		root.setAttribute("id", rootId);
		
		HashMap tmpHash = null;
		String pkgId = null;
		String authTpCd = null;
		String parBizId = null;
		String bizNm = null;
		String bizId = null;
		boolean hasAuth = false;
		Element[] item = new Element[totalList.size()];
		Element userData = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			pkgId = StringHelper.evl(tmpHash.get("PKG_ID"), "");
			authTpCd = StringHelper.evl(tmpHash.get("AUTH_TP_CD"), "");
			// Rows without PAR_BIZ_ID get rootId as their parent, which puts them at the top
			// level.
			parBizId = StringHelper.evl(tmpHash.get("PAR_BIZ_ID"), rootId);
			bizNm = StringHelper.evl(tmpHash.get("BIZ_NM"), "");
			bizId = StringHelper.evl(tmpHash.get("BIZ_ID"), "");
			
			hasAuth = isExistIdInList(authList, bizId, "BIZ_ID");
			
			item[i] = new Element("item");
			item[i].setAttribute("text", bizNm);
			item[i].setAttribute("id", bizId);
			
			if(hasAuth) {
				item[i].setAttribute("checked", "1"); // 1 : 체크되어있는 상태로 TREE그림을 그리게됨.
			}
			
			if(checkboxDisabled) {
				item[i].setAttribute("disabled", "1");
			}
			
			item[i].setAttribute("parId", parBizId);
			
			userData = new Element("userdata");
			userData.setAttribute("name", "biz_data");
			// Packs pkgId, authTpCd, parent id and own id into one text, with a "|#n|" marker
			// after each field, so the client can split it.
			userData.addContent(pkgId+"|#1|"+authTpCd+"|#2|"+parBizId+"|#3|"+bizId+"|#4|");
			
			item[i].addContent(userData);
			
		}
		
		Comparator aComparator = new NodeComp();
		// The sort by the "text" attribute runs before makeNode, which keeps array order, so
		// siblings come out alphabetical.
		Arrays.sort(item, aComparator);
		
		makeNode(item, root);
		
		// The id is renamed only after linking; renaming it earlier would leave no top-level item
		// matching.
		root.setAttribute("id", "0_tree_id");
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Builds the department tree sorted by DEP_TITLE, with no checkbox attributes. Each item's
	 * userdata holds title, description, parent id, type name, creator name and creation date.
	 */
	public static String makeDepXML(List totalList, String rootId) {
		String xml = "";
		
		if("".equals(rootId) || rootId == null) {
			rootId = "0";
		}
		
		Document doc = new Document();
		
		Element root = new Element("tree");
		root.setAttribute("id", rootId);
		
		HashMap tmpHash = null;
		String depId = null;
		String parDepId = null;
		String depNm = null;
		String depDesc = null;
		String creNm = null;
		String creDt = null;
		String depTpCdName = null;
		Element[] item = new Element[totalList.size()];
		Element userData = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			depId = StringHelper.evl(tmpHash.get("DEP_ID"), "");
			// Here the parent id falls back to an empty string, not rootId, so a row lacking
			// PAR_DEP_ID does not hang off the root.
			parDepId = StringHelper.evl(tmpHash.get("PAR_DEP_ID"), "");
			depNm = StringHelper.evl(tmpHash.get("DEP_TITLE"), "");
			depDesc = StringHelper.evl(tmpHash.get("DEP_DESC"), "");
			depTpCdName = StringHelper.evl(tmpHash.get("DEP_TP_CD_NM"), "");
			creNm = StringHelper.evl(tmpHash.get("CRE_NM"), "");
			creDt = StringHelper.evl(tmpHash.get("CRE_DT"), "");
			
			item[i] = new Element("item");
			item[i].setAttribute("text", depNm);
			item[i].setAttribute("id", depId);
			item[i].setAttribute("parId", parDepId);
			
			userData = new Element("userdata");
			userData.setAttribute("name", "dep_data");
			userData.addContent(depNm+"|#1|"+depDesc+"|#2|"+parDepId+"|#3|"+depTpCdName+"|#4|"+creNm+"|#5|"+creDt+"|#6|");
			
			item[i].addContent(userData);
			
		}
		
		Comparator aComparator = new NodeComp();
		Arrays.sort(item, aComparator);
		
		makeNode(item, root);
		
		root.setAttribute("id", "0_tree_id");
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
		/**
		 * Grid of user name and role name per row. Rows are sorted by user name,
		 * case-insensitively, through NodeRowComp.
		 */
		public static String makeUserRoleXML(List totalList) {
		Document doc = new Document();
		
		Element root = new Element("rows");
		
		HashMap tmpHash = null;
		String userNm = null;
		String roleNm = null;
		Element[] item = new Element[totalList.size()];
		Element row = null;
		Element userNmCell = null;
		Element roleNmCell = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			userNm = StringHelper.evl(tmpHash.get("USER_NM"), "");
			roleNm = StringHelper.evl(tmpHash.get("ROLE_NM"), "");
		
			row = new Element("row");
			userNmCell = new Element("cell");
			roleNmCell = new Element("cell");
			
			userNmCell.addContent(userNm);
			roleNmCell.addContent(roleNm);
			
			row.addContent(userNmCell);
			row.addContent(roleNmCell);
			
			item[i] = row;
		}
		
		Comparator aComparator = new NodeRowComp();
		Arrays.sort(item, aComparator);
		
		for(int i=0; i<item.length; i++) {
			root.addContent(item[i]);
		}
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Grid of login id, user name and department title, with USER_ID as the row id. Rows are
	 * sorted by login id.
	 */
	public static String makeUserXML(List totalList) {
		Document doc = new Document();
		
		Element root = new Element("rows");
		
		HashMap tmpHash = null;
		String userId = null;
		String loginId = null;
		String userNm = null;
		String depTitle = null;
		Element[] item = new Element[totalList.size()];
		Element row = null;
		Element loginIdCell = null;
		Element userNmCell = null;
		Element depTitleCell = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			userId = StringHelper.evl(tmpHash.get("USER_ID"), "");
			loginId = StringHelper.evl(tmpHash.get("LOGIN_ID"), "");
			userNm = StringHelper.evl(tmpHash.get("USER_NM"), "");
			depTitle = StringHelper.evl(tmpHash.get("DEP_TITLE"), "");
		
			row = new Element("row");
			loginIdCell = new Element("cell");
			userNmCell = new Element("cell");
			depTitleCell = new Element("cell");

			
			row.setAttribute("id", userId);
			loginIdCell.addContent(loginId);
			userNmCell.addContent(userNm);
			depTitleCell.addContent(depTitle);
			
			row.addContent(loginIdCell);
			row.addContent(userNmCell);
			row.addContent(depTitleCell);
			
			item[i] = row;
		}
		
		Comparator aComparator = new NodeRowComp();
		Arrays.sort(item, aComparator);
		
		for(int i=0; i<item.length; i++) {
			root.addContent(item[i]);
		}
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Single-column grid of role names with ROLE_ID as the row id, sorted by name.
	 */
	public static String makeRoleXML(List totalList) {
		Document doc = new Document();
		
		Element root = new Element("rows");
		
		HashMap tmpHash = null;
		String roleId = null;
		String roleNm = null;
		Element[] item = new Element[totalList.size()];
		Element row = null;
		Element roleNmCell = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			roleId = StringHelper.evl(tmpHash.get("ROLE_ID"), "");
			roleNm = StringHelper.evl(tmpHash.get("ROLE_NM"), "");
		
			row = new Element("row");
			roleNmCell = new Element("cell");
			
			row.setAttribute("id", roleId);
			roleNmCell.addContent(roleNm);
			
			row.addContent(roleNmCell);
			
			item[i] = row;
		}
		
		Comparator aComparator = new NodeRowComp();
		Arrays.sort(item, aComparator);
		
		for(int i=0; i<item.length; i++) {
			root.addContent(item[i]);
		}
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Grid of user name and group name, sorted by user name.
	 */
	public static String makeUserGroupXML(List totalList) {
		Document doc = new Document();
		
		Element root = new Element("rows");
		
		HashMap tmpHash = null;
		String userNm = null;
		String groupNm = null;
		Element[] item = new Element[totalList.size()];
		Element row = null;
		Element userNmCell = null;
		Element groupNmCell = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			userNm = StringHelper.evl(tmpHash.get("USER_NM"), "");
			groupNm = StringHelper.evl(tmpHash.get("GROUP_NM"), "");
		
			row = new Element("row");
			userNmCell = new Element("cell");
			groupNmCell = new Element("cell");
			
			userNmCell.addContent(userNm);
			groupNmCell.addContent(groupNm);
			
			row.addContent(userNmCell);
			row.addContent(groupNmCell);
			
			item[i] = row;
		}
		
		Comparator aComparator = new NodeRowComp();
		Arrays.sort(item, aComparator);
		
		for(int i=0; i<item.length; i++) {
			root.addContent(item[i]);
		}
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Single-column grid of group names with GROUP_ID as the row id, sorted by name.
	 */
	public static String makeGroupXML(List totalList) {
		Document doc = new Document();
		
		Element root = new Element("rows");
		
		HashMap tmpHash = null;
		String groupId = null;
		String groupNm = null;
		Element[] item = new Element[totalList.size()];
		Element row = null;
		Element groupNmCell = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			groupId = StringHelper.evl(tmpHash.get("GROUP_ID"), "");
			groupNm = StringHelper.evl(tmpHash.get("GROUP_NM"), "");
		
			row = new Element("row");
			groupNmCell = new Element("cell");
			
			row.setAttribute("id", groupId);
			groupNmCell.addContent(groupNm);
			
			row.addContent(groupNmCell);
			
			item[i] = row;
		}
		
		Comparator aComparator = new NodeRowComp();
		Arrays.sort(item, aComparator);
		
		for(int i=0; i<item.length; i++) {
			root.addContent(item[i]);
		}
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	
	/**
	 * Builds the menu tree like makeXML, keyed on MENU_ACT_ID, but without sorting, so siblings
	 * keep totalList order. When a row's own id equals rootId, only that menu and its descendants
	 * are output.
	 */
	public static String makeMenuXML(List totalList, List authList, String rootId, boolean checkboxDisabled) {
		String xml = "";
		
		if("".equals(rootId) || rootId == null) {
			rootId = "0";
		}
		
		Document doc = new Document();
		
		Element root = new Element("tree");
		root.setAttribute("id", rootId);
		
		HashMap tmpHash = null;
		String pkgId = null;
		String authTpCd = null;
		String parMenuActId = null;
		String menuNm = null;
		String menuActId = null;
		boolean hasAuth = false;
		Element[] item = new Element[totalList.size()];
		Element userData = null;
		Element startElement = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			pkgId = StringHelper.evl(tmpHash.get("PKG_ID"), "");
			authTpCd = StringHelper.evl(tmpHash.get("AUTH_TP_CD"), "");
			parMenuActId = StringHelper.evl(tmpHash.get("PAR_MENU_ACT_ID"), rootId);
			menuNm = StringHelper.evl(tmpHash.get("MENU_NM"), "");
			menuActId = StringHelper.evl(tmpHash.get("MENU_ACT_ID"), "");
			
			hasAuth = isExistIdInList(authList, menuActId, "MENU_ACT_ID");
			
			item[i] = new Element("item");
			item[i].setAttribute("text", menuNm);
			item[i].setAttribute("id", menuActId);
			
			if(hasAuth) {
				item[i].setAttribute("checked", "1"); // 1 : 체크되어있는 상태로 TREE그림을 그리게됨.
			}
			
			if(checkboxDisabled) {
				item[i].setAttribute("disabled", "1");
			}
			
			item[i].setAttribute("parId", parMenuActId);
			
			userData = new Element("userdata");
			userData.setAttribute("name", "menu_data");
			userData.addContent(pkgId+"|#1|"+authTpCd+"|#2|"+parMenuActId+"|#3|"+menuActId+"|#4|");
			
			item[i].addContent(userData);
			
			// The matching element is pulled out of the array so makeNode cannot also attach it as
			// a child. If several rows match, the last one wins and the earlier ones are dropped.
			if(menuActId.equals(rootId)) {
				startElement = item[i];
				item[i] = null;
			}
		}
		
		// With a start element, root gets that element as its sole child and the subtree is built
		// beneath it. Without one, all top-level menus attach to root.
		if(startElement != null) {
			makeNode(item, startElement); // rootId 에 지정된 부모지정 메뉴 하위만 사용자권한 할당 대상으로 설정.
			root.addContent(startElement);
		} else {
			makeNode(item, root);
		}
		
		root.setAttribute("id", "0_tree_id");
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Builds a bare department tree of text, id and parId only, with no userdata and no sorting,
	 * so items keep totalList order. A missing PAR_DEP_ID gives an empty parent id, as in
	 * makeDepXML.
	 */
	public static String makeBujumXML(List totalList, String rootId) {
		String xml = "";
		
		if("".equals(rootId) || rootId == null) {
			rootId = "0";
		}
		
		Document doc = new Document();
		
		Element root = new Element("tree");
		root.setAttribute("id", rootId);
		
		HashMap tmpHash = null;
		String depId = null;
		String parDepId = null;
		String depNm = null;
		String depDesc = null;
		String creNm = null;
		String creDt = null;
		String depTpCdName = null;
		Element[] item = new Element[totalList.size()];
		Element userData = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			depId = StringHelper.evl(tmpHash.get("DEP_ID"), "");
			parDepId = StringHelper.evl(tmpHash.get("PAR_DEP_ID"), "");
			depNm = StringHelper.evl(tmpHash.get("DEP_TITLE"), "");
			
			item[i] = new Element("item");
			item[i].setAttribute("text", depNm);
			item[i].setAttribute("id", depId);
			item[i].setAttribute("parId", parDepId);
			
			
		}
		
		makeNode(item, root);
		
		root.setAttribute("id", "0_tree_id");
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Builds a selection tree like makeMenuXML, with the same rootId subtree rule, but with no
	 * checked or disabled attributes. The userdata carries the package name instead of the auth
	 * type code.
	 */
	public static String makeMenuXMLforSelect(List totalList, String rootId) {
		String xml = "";
		
		if("".equals(rootId) || rootId == null) {
			rootId = "0";
		}
		
		Document doc = new Document();
		
		Element root = new Element("tree");
		root.setAttribute("id", rootId);
		
		HashMap tmpHash = null;
		String pkgId = null;
		String pkgName = null;
		String parMenuActId = null;
		String menuNm = null;
		String menuActId = null;
		Element[] item = new Element[totalList.size()];
		Element userData = null;
		Element startElement = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			pkgId = StringHelper.evl(tmpHash.get("PKG_ID"), "");
			pkgName = StringHelper.evl(tmpHash.get("PKG_NAME"), "");
			parMenuActId = StringHelper.evl(tmpHash.get("PAR_MENU_ACT_ID"), rootId);
			menuNm = StringHelper.evl(tmpHash.get("MENU_NM"), "");
			menuActId = StringHelper.evl(tmpHash.get("MENU_ACT_ID"), "");
			
			item[i] = new Element("item");
			item[i].setAttribute("text", menuNm);
			item[i].setAttribute("id", menuActId);
			item[i].setAttribute("parId", parMenuActId);
			
			userData = new Element("userdata");
			userData.setAttribute("name", "menu_data");
			userData.addContent(pkgId+"|#1|"+pkgName+"|#2|"+parMenuActId+"|#3|"+menuActId+"|#4|");
			
			item[i].addContent(userData);
			
			if(menuActId.equals(rootId)) {
				startElement = item[i];
				item[i] = null;
			}
		}
		
		if(startElement != null) {
			makeNode(item, startElement); // rootId 에 지정된 메뉴 하위만 트리로 구성.
			root.addContent(startElement);
		} else {
			makeNode(item, root);
		}
		
		root.setAttribute("id", "0_tree_id");
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}
	
	/**
	 * Grid of window action id and window name, sorted by the action id in the first cell.
	 */
	public static String makeMenuWindowMapXML(List totalList) {
		Document doc = new Document();
		
		Element root = new Element("rows");
		
		HashMap tmpHash = null;
		String windowActId = null;
		String windowName = null;
		Element[] item = new Element[totalList.size()];
		Element row = null;
		Element windowActIdCell = null;
		Element windowNameCell = null;
		for(int i=0; i<totalList.size(); i++){
			tmpHash = (HashMap)totalList.get(i);
			
			windowActId = StringHelper.evl(tmpHash.get("WINDOW_ACT_ID"), "");
			windowName = StringHelper.evl(tmpHash.get("WINDOW_NAME"), "");
		
			row = new Element("row");
			windowActIdCell = new Element("cell");
			windowNameCell = new Element("cell");
			
			windowActIdCell.addContent(windowActId);
			windowNameCell.addContent(windowName);
			
			row.addContent(windowActIdCell);
			row.addContent(windowNameCell);
			
			item[i] = row;
		}
		
		Comparator aComparator = new NodeRowComp();
		Arrays.sort(item, aComparator);
		
		for(int i=0; i<item.length; i++) {
			root.addContent(item[i]);
		}
		
		doc.addContent(root);
		
		return makeXMLString(doc);
	}

}
