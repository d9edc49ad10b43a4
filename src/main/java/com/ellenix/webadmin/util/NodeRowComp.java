/*
 * Orders JDOM "row" elements by the text of their first "cell" child, ignoring case, and this
 * comparator backs every grid sort in MakeXML. A negative constructor argument reverses the order;
 * compare reads only the sign.
 */
package com.ellenix.webadmin.util;

import java.util.Comparator;

import jspeed.base.util.StringHelper;

import org.jdom.Element;

public class NodeRowComp implements Comparator {
	int mode;
	int sign;
	
	public NodeRowComp() {
		mode = 1;
		sign = 1;
	}
	
	public NodeRowComp(int mode) {
	
		if (mode < 0) {
			this.mode = - mode;
			sign = -1;
		} else {
			this.mode = mode;
			sign = 1;
		}
	}
	
	public int compare(Object o1, Object o2) {
		if (o1==null || o2==null) return 0;
		
		Element e1 = (Element) o1;
		Element e2 = (Element) o2;
		Element cellTemp1 = null;
		Element cellTemp2 = null;
		String compVal1 = null;
		String compVal2 = null;
		// Each row must have a "cell" child, because the text is read straight from the returned
		// element.
		cellTemp1 = e1.getChild("cell");
		cellTemp2 = e2.getChild("cell");
		compVal1 = StringHelper.evl(cellTemp1.getText(), "");
		compVal2 = StringHelper.evl(cellTemp2.getText(), "");
		return sign * (compVal1.toUpperCase()).compareTo(compVal2.toUpperCase());
	}
}
