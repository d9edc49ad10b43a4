/*
 * Orders JDOM elements case-insensitively by an attribute: the "text" attribute in mode 1 (the
 * default) or the "id" attribute in mode 2. A negative mode reverses the order, and any other mode
 * treats all elements as equal.
 */
package com.ellenix.webadmin.util;

import java.util.Comparator;

import jspeed.base.util.StringHelper;

import org.jdom.Element;

public class NodeComp implements Comparator {
	int mode;
	int sign;
	
	public NodeComp() {
		mode = 1;
		sign = 1;
	}
	
	public NodeComp(int mode) {
	
		// The sign of mode picks the direction and its absolute value picks the attribute, so -2
		// sorts by id in descending order.
		if (mode < 0) {
			this.mode = - mode;
			sign = -1;
		} else {
			this.mode = mode;
			sign = 1;
		}
	}
	
	public int compare(Object o1, Object o2) {
		// A null on either side counts as equal, so nulls keep no fixed place in a sort.
		if (o1==null || o2==null) return 0;
		
		Element e1 = (Element) o1;
		Element e2 = (Element) o2;
		String compVal1 = null;
		String compVal2 = null;
		switch(mode){
			case 1: compVal1 = StringHelper.evl(e1.getAttributeValue("text"), ""); compVal2 = StringHelper.evl(e2.getAttributeValue("text"), ""); break;
			case 2: compVal1 = StringHelper.evl(e1.getAttributeValue("id"), ""); compVal2 = StringHelper.evl(e2.getAttributeValue("id"), ""); break;
			default: compVal1 = ""; compVal2 = ""; break;
		}
		// Both values are upper-cased first, so "apple" and "Banana" compare as "APPLE" against
		// "BANANA" and give a negative result.
		return sign * (compVal1.toUpperCase()).compareTo(compVal2.toUpperCase());
	}
}
