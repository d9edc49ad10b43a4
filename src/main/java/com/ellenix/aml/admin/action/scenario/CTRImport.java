/*
 * Fills MMA080TB and MMA090TB from an XML file by resolving the names it holds to ids: the
 * CTR_MAIN and CTR_EXCEPT_GROUP rule names and the BASE_TEMPLATE name go into one MMA080TB row,
 * and each EXCEPT_LIST child's rule name into its own MMA090TB row. Lookups go through RuleDAO and
 * TemplateDAO, created on CTRDAO's database assistant once its transaction has begun. Construct it
 * with a file path and session, then call importRun.
 */
package com.ellenix.aml.admin.action.scenario;

import com.ellenix.aml.admin.dao.CTRDAO;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.dao.template.TemplateDAO;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import jspeed.base.jdbc.CacheResultSet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class CTRImport {
	String fileName;
	CTRDAO ctrDao;
	HttpSession session;
	TemplateDAO tdao;
	RuleDAO ruleDao;
	BigDecimal pkgId;
	public CTRImport(String fileName,HttpSession session) {
		this.fileName = fileName;
		this.session = session;
		// Fixed package id that scopes every rule and template lookup by name.
		pkgId = new BigDecimal(6);
	}
	/**
	 * Returns RS31_1 of the first row matching the name within pkgId, or null when none matches;
	 * later matches are ignored.
	 */
	private BigDecimal getRuleId(String ruleName) throws Exception {
		CacheResultSet rs = ruleDao.getRuleIdByName(pkgId, ruleName);
		if(rs.next()) {
			return rs.getBigDecimal("RS31_1");
		}
		return null;
	}
	private BigDecimal getTemplateId(String ruleName) throws Exception {
		CacheResultSet rs = tdao.findByRuleName(pkgId, ruleName);
		if(rs.next()) {
			return rs.getBigDecimal("RT31_1");
		}
		return null;
	}
	/**
	 * Replaces all MMA080TB and MMA090TB rows with the contents of the XML file, in one
	 * transaction that a failure rolls back.
	 */
	public void importRun() throws Exception {
		SAXBuilder builder = new SAXBuilder(false);
		// do not resolve external entities or DTDs from the imported file
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	// Parsing happens before the transaction opens, so a malformed or missing file throws
    	// before anything is deleted.
    	Document doc = builder.build(new File(fileName));
    	Element root = doc.getRootElement();
    	ctrDao = new CTRDAO();
    	try {
    		ctrDao.begin();
    		// Both DAOs are built on ctrDao's assistant only after begin, so their queries use the
    		// same assistant as the deletes and inserts.
    		ruleDao = new RuleDAO(ctrDao.getDBAssistant());
    		tdao = new TemplateDAO(ctrDao.getDBAssistant());
    		HashMap param = new HashMap();
    		ctrDao.getQueryHelper().executeUpdate("delete FROM MMA090TB ", new Object[0]);
    		ctrDao.getQueryHelper().executeUpdate("delete FROM MMA080TB ", new Object[0]);
    		
    		// A missing CTR_MAIN, CTR_EXCEPT_GROUP or BASE_TEMPLATE element throws
    		// NullPointerException, which rolls the deletes back.
    		BigDecimal id1 = getRuleId(root.getChild("CTR_MAIN").getText());
    		BigDecimal id2 = getRuleId(root.getChild("CTR_EXCEPT_GROUP").getText());
    		BigDecimal id3 = getTemplateId(root.getChild("BASE_TEMPLATE").getText());
    		
    		// The parent row always uses MA08_1 = 1, and a name with no match is stored as null
    		// rather than failing.
    		ruleDao.getQueryHelper().executeUpdate("INSERT INTO MMA080TB (MA08_1,MA08_2,MA08_3,MA08_4) VALUES ( ?,? ,? ,? )",
    				new Object[]{new BigDecimal(1),id1, id2, id3});
    		List list = root.getChild("EXCEPT_LIST").getChildren();
    		
    		// Every child of EXCEPT_LIST becomes one row whatever its tag, so an empty list leaves
    		// MMA090TB empty after the deletes.
    		for(int i=0; i<list.size(); i++) {
    			Element node = (Element)list.get(i);
    			param.put("MA08_1", new BigDecimal(1));
    			param.put("MA09_1", ctrDao.getNextExceptSeq(new BigDecimal(1)));
    			param.put("MA09_2", this.getRuleId(node.getText()));
    			param.put("MA09_3", " ");
    			ctrDao.insertExcept(param);
    		}
    		ctrDao.commit();
    	} catch(Exception e) {
    		ctrDao.rollback();
    		throw e;
    	} finally {
    		ctrDao.close();
    	}
	}
}
