/*
 * Stand-in for the business-rules engine's com.ellenix.brm.util.ClassFactory.
 */
package com.ellenix.brm.util;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

import com.ellenix.brm.RuleManager;
import com.ellenix.brm.TemplateManager;
import com.ellenix.brm.dao.rule.RuleDAO;
import com.ellenix.brm.dao.template.TemplateDAO;

public class ClassFactory {

	private static final ClassFactory instance = new ClassFactory();

	public static ClassFactory getInstance() {
		return instance;
	}

	@SuppressWarnings("rawtypes")
	public RuleManager getRuleManager(RuleDAO dao, HashMap param, HttpSession session) {
		return new RuleManager(dao, param);
	}

	@SuppressWarnings("rawtypes")
	public TemplateManager getTemplateManager(TemplateDAO dao, HashMap param, HttpSession session) {
		return new TemplateManager(dao, param);
	}
}
